/*
 * Declaration order gives OFFLINE ordinal 0, ONLINE 1 and APPCODEINVALID 2.
 */
package jp.co.valvilio.reward.rewardsdk.api.status;

/**
 * State of the reward SDK: OFFLINE until member info arrives, ONLINE after it, APPCODEINVALID when
 * the app code is missing or malformed.
 */
public enum Status {
    OFFLINE,
    ONLINE,
    APPCODEINVALID
}
