/*
 * Holds the Context it is given and asks the ConnectivityManager afresh on every isAdsEnabled()
 * call, so the answer follows the network as it changes.
 */
package com.lorvavel.physics.formula;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ads are requested only while the device has a network connection.
 */
public class AdConfig {
    Context context;

    public AdConfig(Context context) {
        this.context = context;
    }

    public boolean isAdsEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, which gives false here.
        return network != null && network.isConnected();
    }
}
