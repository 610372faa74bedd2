/*
 * Takes an app-install native ad loaded for MixedContentFragment, adds it to the fragment's
 * mNativeAds, then calls loadNativeAd with adLoadCount + 1 to advance the chain.
 */
package com.syvitro.sports.fragments;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class NativeAppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final MixedContentFragment mixedContentFragment;
    final int adLoadCount;


    NativeAppInstallAdListener(MixedContentFragment mixedContentFragment, int adLoadCount) {
        this.mixedContentFragment = mixedContentFragment;
        this.adLoadCount = adLoadCount;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        mixedContentFragment.mNativeAds.add(ad);
        mixedContentFragment.loadNativeAd(adLoadCount + 1);
    }
}
