package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt here): the reward for a watched rewarded ad. */
public final class MaxReward {
}
