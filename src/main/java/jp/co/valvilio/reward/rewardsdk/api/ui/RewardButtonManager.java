/*
 * A lazily created singleton with the same three callbacks as the app's listener, each taking the
 * same argument type.
 */
package jp.co.valvilio.reward.rewardsdk.api.ui;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

/**
 * Hears the SDK state, user and unclaimed achievement for the SDK's reward buttons, beside the app's
 * listener; no reward button is shown here, so nothing keeps them.
 */
public final class RewardButtonManager {
    public static RewardButtonManager instance;

    /**
     * Synchronized, so two threads asking at the same time cannot each create an instance; later
     * calls return the same object.
     */
    public static synchronized RewardButtonManager getInstance() {
        if (instance == null) {
            instance = new RewardButtonManager();
        }
        return instance;
    }

    public void onSDKStateChanged(Status status) {
    }

    public void onUserUpdated(RakutenRewardUser user) {
    }

    public void onUnclaimedAchievement(MissionAchievementData achievement) {
    }
}
