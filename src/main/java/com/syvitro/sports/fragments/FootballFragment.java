/*
 * Fragment that only inflates the fragment_football layout and returns it; it loads no data and
 * keeps the inflated root in a field.
 */
package com.syvitro.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvitro.sports.R;

public class FootballFragment extends Fragment {
    private View view;

    public FootballFragment() {
    }

    /**
     * Takes no arguments, like the public empty constructor the system uses when it recreates the
     * fragment.
     */
    public static FootballFragment newInstance() {
        return new FootballFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_football, container, false);
        return view;
    }
}
