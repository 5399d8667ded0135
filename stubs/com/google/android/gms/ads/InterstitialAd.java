package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial. The ad service cannot be reached here, so no ad
 * ever loads: isLoaded() is always false and show() has nothing to show.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false; the real InterstitialAd returns true once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
