/*
 * Holds a context and type for an ad row in a FastAdapter list. getLayoutRes and getType both
 * return 0, and bindView is empty, so the holder only keeps the row view. Two private helpers fill
 * native ad views: one for an app-install ad and one for a content ad. Each sets the text assets
 * and then attaches the ad to its view.
 */
package com.syvitro.sports.models;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

//This class is used to add native google ads to the list
public class NativeAdItem  extends AbstractItem<NativeAdItem, NativeAdItem.ViewHolder> {

    int type;
    Context context;
    public NativeAdItem(Context context, int type) {
        this.type =type;
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public int getType() {
       return 0;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<NativeAdItem> {

        /**
         * The whole row view, kept as given.
         */
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        @Override
        public void bindView(NativeAdItem nativeAdItem, List<Object> payloads) {
        }

        @Override
        public void unbindView(NativeAdItem item) {

        }
        /**
         * Casts the headline and call-to-action views to set their text, shows or hides the star
         * rating, and attaches the ad to the view last.
         */
        private void populateAppInstallAdView(NativeAppInstallAd ad,  NativeAppInstallAdView view){

            ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
            ((Button) view.getCallToActionView()).setText(ad.getCallToAction());
            if (ad.getStarRating() == null) {
                // INVISIBLE keeps the rating's space in the layout, so the other assets do not
                // move when an ad has no rating.
                view.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) view.getStarRatingView())
                        .setRating(ad.getStarRating().floatValue());
                view.getStarRatingView().setVisibility(View.VISIBLE);
            }

            view.setNativeAd(ad);
        }

        /**
         * Sets the headline and call-to-action text, shows the first image if there is one, then
         * attaches the ad to the view.
         */
        private  void populateContentAdView( NativeContentAd ad, NativeContentAdView view){
            // Some assets are guaranteed to be in every NativeContentAd.
            ((TextView) view.getHeadlineView()).setText(ad.getHeadline());

            ((TextView) view.getCallToActionView()).setText(ad.getCallToAction());

            // These assets aren't guaranteed to be in every NativeContentAd, so it's important to
            // check before trying to display them.

            List<NativeAd.Image> images = ad.getImages();

            // Only the first image is used; with an empty list the image view keeps whatever it
            // showed before.
            if (images.size() > 0) {
                ((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
            view.setNativeAd(ad);

        }

    }
}
