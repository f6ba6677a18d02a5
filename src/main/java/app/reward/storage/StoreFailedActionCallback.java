/*
 * Runs as a TaskRunner callback after a count query. For kind 5 the result is read as a Long and
 * compared with the rewardactionofflinecount property. Only below that limit does a new TaskRunner
 * run EncryptActionTask on actionCode and the current date, passing its result to ActionCallback
 * mode 0. Other kinds do nothing.
 */
package app.reward.storage;

import android.content.Context;

import java.util.Date;

import app.config.AppConfig;
import reward.core.ActionCallback;
import util.TaskRunner;

/**
 * The SDK's failed-action store, selected by kind. Kind 5 gets the count of stored failed
 * actions: below rewardactionofflinecount the action is encrypted with today's date and stored
 * (ActionCallback mode 0).
 */
public final class StoreFailedActionCallback implements TaskRunner.TaskCallback {
    public final Context context;
    public final String actionCode;
    public final int kind;

    public StoreFailedActionCallback(Context context, String actionCode, int kind) {
        this.context = context;
        this.actionCode = actionCode;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (kind == 5) {
            long count = (Long) result;
            // The limit is parsed on every call; with a limit of 5, counts 0 to 4 store the action
            // and 5 drops it.
            if (count < Integer.parseInt(AppConfig.INSTANCE.getProperty("rewardactionofflinecount"))) {
                new TaskRunner().execute(new EncryptActionTask(context, actionCode, new Date()), new ActionCallback(context, 0));
            }
        }
    }
}
