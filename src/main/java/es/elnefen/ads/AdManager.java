package es.elnefen.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import es.elnefen.statics.Constants;

/**
 * Ad Manager (DFP) interstitials, gated by the dfp parameters that setParametros copies into
 * Constants.
 */
public class AdManager {

    /**
     * Requests an interstitial for the ad unit PUBLI_KEY/PUBLI_ZONA/section/type and shows it once
     * loaded. Without the user's consent (PUBLI_PERSONALIZADA) the request asks for
     * non-personalised ads.
     */
    public static void loadDfp(Activity activity, String section, String type) {
        if (!Constants.PUBLI_ENABLED)
            return;
        final PublisherInterstitialAd interstitial = new PublisherInterstitialAd(activity);
        interstitial.setAdUnitId(Constants.PUBLI_KEY + "/" + Constants.PUBLI_ZONA + "/" + section + "/" + type);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (!Constants.PUBLI_PERSONALIZADA) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        interstitial.loadAd(builder.build());
    }
}
