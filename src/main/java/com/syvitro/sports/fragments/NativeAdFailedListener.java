/*
 * Keeps the native ad chain moving after a failed request. It logs the failure and calls
 * MixedContentFragment.loadNativeAd with the next count, so the failure counts as one attempt.
 */
package com.syvitro.sports.fragments;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class NativeAdFailedListener extends AdListener {
    final MixedContentFragment mixedContentFragment;
    final int adLoadCount;

    NativeAdFailedListener(MixedContentFragment mixedContentFragment, int adLoadCount) {
        this.mixedContentFragment = mixedContentFragment;
        this.adLoadCount = adLoadCount;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                + " load another.");
        mixedContentFragment.loadNativeAd(adLoadCount + 1);
    }
}
