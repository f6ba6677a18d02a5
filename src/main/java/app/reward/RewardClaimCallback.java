package app.reward;

import callback.DefaultCallbacks;

import app.config.AppConfig;

import callback.CompletionCallback;

import cookie.CookieUtils;

import java.util.Objects;

import util.TaskRunner;

/**
 * Runs after the ClaimTask result (onResult) or after member info completes (onComplete); both
 * paths end in postClaim with the same action code and retry count.
 */
public final class RewardClaimCallback implements CompletionCallback, TaskRunner.TaskCallback {
    public final RewardAction action;
    public final String actionCode;
    public final int retryCount;

    @Override
    public final void onResult(Object obj) {
        // A false result drops the claim; a null result throws on unboxing.
        Boolean claimable = (Boolean) obj;
        Objects.requireNonNull(action);
        if (claimable) {
            if (CookieUtils.hasCookie(AppConfig.INSTANCE.getProperty("rewardhost"))) {
                action.postClaim(actionCode, retryCount);
            } else {
                // Fetch member info first, then retry the claim
                action.requestMemberInfo(false, new RewardClaimCallback(action, actionCode, retryCount), DefaultCallbacks.CLAIM_ERROR);
            }
        }
    }

    @Override
    public final void onComplete() {
        // This path has no cookie check, so it cannot loop back into requestMemberInfo.
        action.postClaim(actionCode, retryCount);
    }

    public RewardClaimCallback(RewardAction rewardAction, String actionCode, int retryCount) {
        action = rewardAction;
        this.actionCode = actionCode;
        this.retryCount = retryCount;
    }
}
