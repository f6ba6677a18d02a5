package app.reward;

import callback.DefaultCallbacks;

import app.config.AppConfig;

import callback.CompletionCallback;

import h3.CookieUtils;

import java.util.Objects;

import util.TaskRunner;

/**
 * Runs after the ClaimTask result (onResult) or after member info completes (onComplete); both
 * paths end in postClaim with the same action code and index.
 */
public final class RewardClaimCallback implements CompletionCallback, TaskRunner.TaskCallback {
    public final RewardAction action;
    public final String actionCode;
    public final int index;

    @Override
    public final void onResult(Object obj) {
        RewardAction rewardAction = action;
        String actionCode2 = actionCode;
        int i = index;
        // A false result drops the claim; a null result throws on unboxing.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(rewardAction);
        if (bool.booleanValue()) {
            if (CookieUtils.hasCookie(AppConfig.INSTANCE.getProperty("rewardhost"))) {
                rewardAction.postClaim(actionCode2, i);
            } else {
                // Fetch member info first, then retry the claim
                rewardAction.requestMemberInfo(false, new RewardClaimCallback(rewardAction, actionCode2, i), DefaultCallbacks.CLAIM_ERROR);
            }
        }
    }

    @Override
    public final void onComplete() {
        // This path has no cookie check, so it cannot loop back into requestMemberInfo.
        action.postClaim(actionCode, index);
    }

    public RewardClaimCallback(RewardAction rewardAction, String str, int i) {
        action = rewardAction;
        actionCode = str;
        index = i;
    }
}
