/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (see AdRequest): a() loaded, c() closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
