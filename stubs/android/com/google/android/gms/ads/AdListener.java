/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (see AdRequest): onAdLoaded(), onAdClosed().
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
