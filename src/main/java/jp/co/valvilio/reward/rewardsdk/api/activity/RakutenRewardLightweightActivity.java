/*
 * Base activity that wires itself into the reward manager and registers as the SDK's listener, so
 * a subclass receives SDK events by overriding the empty callbacks. Each lifecycle override calls
 * super first and then the manager, mirroring the manual steps in the class Javadoc.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.os.Bundle;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

import reward.core.RewardManager;

/**
 * An Activity to extend for integrating with the reward SDK.
 * If your existing activity cannot extend this Activity, you can do like below snippet
 * <pre>
 * {@code
 *
 *   public class YourActivity extends [[Your activity class]] implements RakutenRewardListener {
 *
 *     . . .
 *
 *     @Override
 *     protected void onCreate(final Bundle savedInstanceState) {
 *       super.onCreate(savedInstanceState);
 *       . . .
 *       RewardManager.getInstance().onActivityStarted(this);
 *       RakutenReward.getInstance().setListener(this);
 *     }
 *
 *     @Override
 *     public void onStart() {
 *       super.onStart();
 *       . . .
 *       RewardManager.getInstance().onActivityResumed(this);
 *       RakutenReward.getInstance().setListener(this);
 *     }
 *
 *     @Override
 *     public void onDestroy() {
 *       super.onDestroy();
 *       . . .
 *       RewardManager.getInstance().clearViews();
 *     }
 *
 *     @Override
 *     public void onSDKStateChanged(Status status) {
 *       // do something to handle SDK status change
 *       . . .
 *     }
 *
 *     @Override
 *     public void onUnclaimedAchievement(MissionAchievementData missionAchievement) {
 *       // do something to handle an unclaimed achievement
 *       . . .
 *     }
 *
 *     @Override
 *     public void onUserUpdated(RakutenRewardUser rakutenRewardUser) {
 *       // do something to handle SDK user profile change
 *       . . .
 *     }
 *
 *   }
 *
 * }
 * </pre>
 */
public class RakutenRewardLightweightActivity extends DisplayActivity implements RakutenRewardListener {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with the manager on creation, then set as listener so that
        // status, achievement and user events arrive here.
        RewardManager.getInstance().onActivityStarted(this);
        RakutenReward.getInstance().setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearViews runs after super.onDestroy, so a subclass overriding onDestroy must call
        // super to keep it.
        RewardManager.getInstance().clearViews();
    }

    /**
     * Empty by default; override to react to SDK status changes.
     */
    @Override
    public void onSDKStateChanged(Status status) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the listener again on every start points it back at this activity after another
        // activity replaced it while this one was stopped.
        RakutenReward.getInstance().setListener(this);
        RewardManager.getInstance().onActivityResumed(this);
    }

    @Override
    public void onUnclaimedAchievement(MissionAchievementData missionAchievement) {
    }

    @Override
    public void onUserUpdated(RakutenRewardUser rakutenRewardUser) {
    }
}
