/*
 * Three callbacks: a new SDK status, one achieved but unclaimed mission, and the member's latest
 * data as a RakutenRewardUser.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

/**
 * Hears the SDK's state changes, achieved missions and user updates.
 */
public interface RakutenRewardListener {
    void onSDKStateChanged(Status status);

    void onUnclaimedAchievement(MissionAchievementData missionAchievement);

    void onUserUpdated(RakutenRewardUser rakutenRewardUser);
}
