/*
 * The error arrives as raw JSON text, and parsing it is left to the listener.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

/**
 * Receives the JSON text describing an error of an SDK web page.
 */
public interface RakutenRewardWebErrorListener {
    void rewardWebLogError(String error);
}
