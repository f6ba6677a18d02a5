package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt here): the events of an ad view. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
