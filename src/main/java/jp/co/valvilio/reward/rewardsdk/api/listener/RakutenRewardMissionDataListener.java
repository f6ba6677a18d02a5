/*
 * There is only a success callback, so a failed sync cannot be reported through this listener.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

import java.util.List;

import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardPointProgress;

/**
 * Receives the mission list requested by RakutenReward.syncMissionData.
 */
public interface RakutenRewardMissionDataListener {
    void onSuccess(List<RakutenRewardPointProgress> missions);
}
