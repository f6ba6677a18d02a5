/*
 * Reads the invalid_action table on the calling thread to answer whether an action code may be
 * claimed now.
 */
package util;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.reward.storage.RewardDbHelper;

/**
 * Whether an action may be claimed now: false while the server's invalid_till for its code (kept by
 * ApiAction) lies ahead.
 */
public final class ClaimTask implements Callable<Boolean> {
    public final Activity activity;
    public final String actionCode;

    public ClaimTask(Activity activity, String actionCode) {
        this.activity = activity;
        this.actionCode = actionCode;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase database = new RewardDbHelper(activity.getApplicationContext()).getReadableDatabase();
        try (Cursor cursor = database.query("invalid_action", new String[]{"invalid_till"}, "action_code=?",
                new String[]{actionCode}, null, null, null)) {
            // No row means the action is claimable. With a row, invalid_till is compared with the
            // clock in epoch milliseconds, so a value 60000 past now blocks the action for one
            // minute. Only the first row counts.
            return !cursor.moveToFirst() || cursor.getLong(0) <= System.currentTimeMillis();
        } finally {
            // try-with-resources closes the cursor first, then this closes the database.
            database.close();
        }
    }
}
