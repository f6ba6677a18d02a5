/*
 * The kind picks the behaviour. Kind 0 opens the portal through the RewardManager singleton when
 * member info completes, and any other kind does nothing on completion. Every kind logs a warning
 * with the failure code on error.
 */
package callback;

import android.util.Log;

import reward.core.RewardManager;

/**
 * Shared callbacks of member-info requests: OPEN_PAGE opens the portal once member info has
 * arrived; CLAIM_ERROR reports that a claim was dropped because member info failed.
 */
public final class DefaultCallbacks implements CompletionCallback, ErrorCallback {
    public static final DefaultCallbacks OPEN_PAGE = new DefaultCallbacks(0);
    public static final DefaultCallbacks CLAIM_ERROR = new DefaultCallbacks(1);

    public final int kind;

    public DefaultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        // Only OPEN_PAGE (kind 0) acts here; CLAIM_ERROR completes silently.
        if (kind == 0) {
            RewardManager.getInstance().openPortal();
        }
    }

    @Override
    public void onError(int code) {
        Log.w("RakutenRewardAction", "Member info failed before the claim: " + code);
    }
}
