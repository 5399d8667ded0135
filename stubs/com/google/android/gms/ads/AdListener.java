package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener. No ad is ever shown here, so it is never called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
