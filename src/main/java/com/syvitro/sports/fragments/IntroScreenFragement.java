/*
 * One intro slide that shows a title, a body text, an optional image and a background color. The
 * factories put these values into the arguments Bundle, onCreate reads them back into fields, and
 * onCreateView binds them to the inflated views. Missing ids fall back to 0: with no image id the
 * ImageView keeps its layout content, and with no background id the slide is green.
 */
package com.syvitro.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvitro.sports.R;

public class IntroScreenFragement extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_BODY = "body";
    private static final String ARG_DRAWABLE = "drawable";
    /**
     * Optional; only the four-argument factory sets this key.
     */
    private static final String ARG_BACKGROUND = "background";

    private String title;
    private String body;
    /**
     * Both hold resource ids, and 0 means not given: drawable is an image, background a color.
     */
    private int drawable,background;

    public IntroScreenFragement() {
        // Required empty public constructor
    }

    public static IntroScreenFragement newInstance(String title, String body, int drawable, int background) {
        IntroScreenFragement fragement = new IntroScreenFragement();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BODY, body);
        args.putInt(ARG_DRAWABLE, drawable);
        args.putInt(ARG_BACKGROUND, background);
        fragement.setArguments(args);
        return fragement;
    }
    /**
     * Leaves the background out, so it reads as 0 and the slide gets the default green.
     */
    public static IntroScreenFragement newInstance(String title, String body, int drawable) {
        IntroScreenFragement fragement = new IntroScreenFragement();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BODY, body);
        args.putInt(ARG_DRAWABLE, drawable);
        fragement.setArguments(args);
        return fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle survives when the fragment is recreated, so the fields are filled
        // from it here rather than kept from the factory call.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            body = getArguments().getString(ARG_BODY);
            drawable = getArguments().getInt(ARG_DRAWABLE);
            background = getArguments().getInt(ARG_BACKGROUND,0);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_intro_screen_fragement, container, false);
        ImageView imageView = root.findViewById(R.id.introImageView);
        TextView titleText = root.findViewById(R.id.introTitle);
        TextView bodyText = root.findViewById(R.id.introBody);

        titleText.setText(title);
        bodyText.setText(body);
        // With a drawable id of 0 the ImageView is left as the layout defines it.
        if (drawable != 0)imageView.setImageDrawable(getResources().getDrawable(drawable));
        // 0 selects the md_green_400 color as the background; any other id is read as a color
        // resource.
        if (background == 0) root.setBackground(getResources().getDrawable(R.color.md_green_400));
        else root.setBackgroundColor(getResources().getColor(background));
        return root;
    }
}
