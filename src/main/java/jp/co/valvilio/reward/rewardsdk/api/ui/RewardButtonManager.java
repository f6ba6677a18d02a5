package jp.co.valvilio.reward.rewardsdk.api.ui;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

/**
 * Keeps the latest SDK state, user and unclaimed achievement for the SDK's reward buttons, beside
 * the app's listener.
 */
public final class RewardButtonManager {
    public static RewardButtonManager instance;
    public Status status = Status.OFFLINE;
    public RakutenRewardUser user;
    public MissionAchievementData achievement;

    public static synchronized RewardButtonManager getInstance() {
        if (instance == null) {
            instance = new RewardButtonManager();
        }
        return instance;
    }

    public void onSDKStateChanged(Status status) {
        this.status = status;
    }

    public void onUserUpdated(RakutenRewardUser user) {
        this.user = user;
    }

    public void onUnclaimedAchievement(MissionAchievementData achievement) {
        this.achievement = achievement;
    }
}
