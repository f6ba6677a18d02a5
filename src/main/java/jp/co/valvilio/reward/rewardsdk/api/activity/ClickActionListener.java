/*
 * Shared close-button handler: type picks whether a click finishes the portal activity or closes
 * the manager's dialog.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.view.View;

import reward.core.RewardManager;

public final class ClickActionListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ClickActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 needs a portal activity as target; any other type needs a RewardManager, or the
        // cast throws.
        switch (type) {
            case 0:
                ((RakutenRewardAdPortalActivity) target).finish();
                break;
            default:
                ((RewardManager) target).closeDialog();
                break;
        }
    }
}
