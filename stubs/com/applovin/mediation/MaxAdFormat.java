package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt here): the ad format the app asks for. */
public enum MaxAdFormat {
    /**
     * MAX also has BANNER, INTERSTITIAL and other formats.
     */
    MREC
}
