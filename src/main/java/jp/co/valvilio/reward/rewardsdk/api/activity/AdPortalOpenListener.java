/*
 * Click handler that opens the reward portal through the SDK singleton whenever its view is
 * tapped.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.view.View;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

public final class AdPortalOpenListener implements View.OnClickListener {

    /**
     * Kept only for the caller's reference; onClick does not read it.
     */
    public final RakutenRewardAdPortalActivity activity;

    public AdPortalOpenListener(RakutenRewardAdPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RakutenReward.getInstance().openPortal();
    }
}
