package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request. It carries nothing, as no ad service answers here.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
