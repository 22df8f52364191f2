/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads): the key under which a request
 * carries its network extras, such as "npa" for non-personalised ads.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
