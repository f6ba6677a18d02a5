/*
 * Runs one background job against a RewardManager, chosen by kind. Only kind 6 does anything; any
 * other kind returns at once.
 */
package reward.core;

import android.app.Activity;
import android.content.Context;

import app.reward.storage.LoadFailedActionsTask;
import util.TaskRunner;

/**
 * The SDK's own background jobs on the RewardManager, one class selected by kind. Kind 6, run on a
 * new thread at each SDK start: replay the failed actions stored in the database (ActionCallback
 * mode 1 logs each verified one again and deletes its row).
 */
public final class RewardManagerJob implements Runnable {
    public final Object target;
    public final int kind;

    public RewardManagerJob(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // target must be a RewardManager here or the cast throws. Without an activity, nothing
            // is replayed on this run.
            Activity activity = ((RewardManager) target).getActivity();
            if (activity != null) {
                // The application context keeps the task from holding the activity.
                Context context = activity.getApplicationContext();
                new TaskRunner().execute(new LoadFailedActionsTask(context), new ActionCallback(context, 1));
            }
        }
    }
}
