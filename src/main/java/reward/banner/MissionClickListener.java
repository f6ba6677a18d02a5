/*
 * Claims the banner's mission when the header is clicked by passing the stored achievement to
 * claimMission. The BannerListener given must be a RewardManager, because onClick casts it and
 * otherwise throws ClassCastException.
 */
package reward.banner;

import android.view.View;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import reward.core.RewardManager;

public final class MissionClickListener implements View.OnClickListener {
    public final BannerListener callback;
    public final MissionAchievementData achievement;

    public MissionClickListener(BannerListener callback, MissionAchievementData achievement) {
        this.callback = callback;
        this.achievement = achievement;
    }

    @Override
    public final void onClick(View v) {
        ((RewardManager) callback).claimMission(achievement);
    }
}
