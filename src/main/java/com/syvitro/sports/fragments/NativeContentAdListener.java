/*
 * Takes a content native ad loaded for MixedContentFragment, stores it in mNativeAds, then calls
 * loadNativeAd with adLoadCount + 1, so each loaded ad counts as one attempt toward NUMBER_OF_ADS.
 */
package com.syvitro.sports.fragments;

import com.google.android.gms.ads.formats.NativeContentAd;

class NativeContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final MixedContentFragment mixedContentFragment;
    final int adLoadCount;


    NativeContentAdListener(MixedContentFragment mixedContentFragment, int adLoadCount) {
        this.mixedContentFragment = mixedContentFragment;
        this.adLoadCount = adLoadCount;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {

        mixedContentFragment.mNativeAds.add(ad);

        mixedContentFragment.loadNativeAd(adLoadCount+1);
    }
}
