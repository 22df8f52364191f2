/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which needs Google Play services on a
 * device and so cannot load ads under Robolectric. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

/**
 * Told how an ad request ended. Both callbacks do nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
