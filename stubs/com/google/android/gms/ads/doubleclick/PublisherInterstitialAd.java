/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads): an Ad Manager interstitial. There is
 * no ad server here, so every request is logged under the tag "Ads" and answered, on the main
 * thread, with no fill; show() has nothing to show.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

    /** The SDK's error code for a request that no ad filled. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Context context;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public PublisherInterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        String npa = extras == null ? null : extras.getString("npa");
        Log.i("Ads", "Interstitial request for " + adUnitId + " (npa=" + npa + "): no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        Log.i("Ads", "Interstitial " + adUnitId + " has no ad to show in " + context);
    }
}
