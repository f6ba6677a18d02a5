/*
 * Callable whose work depends on kind. Kind 0 returns the row count of failedaction as a boxed
 * Long. Any other kind deletes every row from invalid_action and returns null. Each call opens a
 * fresh RewardDbHelper connection and closes it before returning.
 */
package app.reward.storage;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

public final class DbMaintenanceTask implements Callable<Object> {

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields

	public final int kind;
	public final Context context;


	////////////////////////////////////////////////////////////////////////////////
	// Constructor

	public DbMaintenanceTask(Context context, int kind)
	{
		this.kind = kind;
		this.context = context;
	}


	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	@Override
	public Object call() {

		// Only 0 is matched; every other value, including negatives, takes the delete branch.
		switch (this.kind)
		{
		case 0:
			Context dbContext = this.context;
			RewardDbHelper helper = new RewardDbHelper(dbContext);
			SQLiteDatabase database = helper.getReadableDatabase();
			try
			{
				long count = DatabaseUtils.queryNumEntries(database, "failedaction");
				// The count is computed before the finally block closes the database, so the value
				// still reaches the caller.
				return count;
			}
			finally
			{
				database.close();
			}
		default:
			return this.deleteInvalidActions();
		}
	}

	private Object deleteInvalidActions() {

		Context context = this.context;

		RewardDbHelper helper = new RewardDbHelper(context);

		// try-with-resources closes the database even if delete throws.
		try (SQLiteDatabase database = helper.getWritableDatabase())
		{
			database.delete("invalid_action", null, null);
		}

		return null;
	}

}
