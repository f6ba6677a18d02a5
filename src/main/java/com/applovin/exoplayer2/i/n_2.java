package com.applovin.exoplayer2.i;

import callback.ErrorCallback;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import reward.core.RewardManager;

/**
 * The SDK's member-info error callback (an R8 lambda of the app placed in this package; not
 * AppLovin code): without member info the SDK stays OFFLINE.
 */
public final class n_2 implements ErrorCallback {
    public final RewardManager manager;

    public n_2(RewardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code) {
        manager.updateStatus(Status.OFFLINE);
    }
}
