/*
 * Stand-in for Google's consent library (consent-library), which no registry here serves: the
 * user's choice about personalised ads.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
