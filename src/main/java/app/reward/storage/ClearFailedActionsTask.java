/*
 * Callable that deletes every row of the failedaction table in the database opened through
 * RewardDbHelper and returns null. Each call opens its own helper and connection, so it can run on
 * any background thread.
 */
package app.reward.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

/**
 * Clears the stored information of all the failed actions.<br>
 */
public final class ClearFailedActionsTask implements Callable<Void> {

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields

	public final Context context;


	////////////////////////////////////////////////////////////////////////////////
	// Constructors

	public ClearFailedActionsTask(Context context)
	{
		this.context = context;
	}

	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	@Override
	public Void call() {

		Context context = this.context;

		RewardDbHelper helper = new RewardDbHelper(context);

		SQLiteDatabase database = helper.getWritableDatabase();
		try
		{
			// A null where-clause and null args match all rows; an already empty table is not an
			// error.
			database.delete("failedaction", null, null);
		}
		finally
		{
			// Closed in finally so the connection is released even when delete throws.
			database.close();
		}

		return null;
	}

}
