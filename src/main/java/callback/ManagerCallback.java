/*
 * Holds the manager it acts on and a kind number. onComplete sets the manager's status to ONLINE
 * only for kind 3, and every other kind completes with no effect.
 */
package callback;

import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import reward.core.RewardManager;

/**
 * Completion callbacks on the RewardManager, selected by kind. Kind 3: member info arrived, so the
 * SDK is ONLINE.
 */
public final class ManagerCallback implements CompletionCallback {
    public final RewardManager manager;
    public final int kind;

    public ManagerCallback(RewardManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        if (kind == 3) {
            manager.updateStatus(Status.ONLINE);
        }
    }
}
