/*
 * Whatever the failure code, onError sets the held manager's status to OFFLINE; the code itself is
 * not used.
 */
package callback;

import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import reward.core.RewardManager;

/**
 * The SDK's member-info error callback on the RewardManager: without member info the SDK stays
 * OFFLINE.
 */
public final class ManagerErrorCallback implements ErrorCallback {
    public final RewardManager manager;

    public ManagerErrorCallback(RewardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code) {
        manager.updateStatus(Status.OFFLINE);
    }
}
