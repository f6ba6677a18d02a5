package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt here): an ad that was loaded for an ad unit. */
public final class MaxAd {
    /**
     * MAX's MaxAd is an interface with getters.
     */
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
