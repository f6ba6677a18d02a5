/*
 * Callable that performs one write chosen by kind, with a payload whose type must match. Kind 0
 * expects an Integer row id, deletes that failedaction row and returns null. Any other kind
 * expects an InvalidActionInfo, upserts it into invalid_action and returns the insert result. The
 * payload is cast without a check, so a mismatched pair throws ClassCastException.
 */
package app.reward.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import flags.InvalidActionInfo;

public final class DbWriteTask implements Callable<Object> {

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields

	public final int kind;
	public final Context context;
	public final Object payload;


	////////////////////////////////////////////////////////////////////////////////
	// Constructor

	public DbWriteTask(Context context, Object payload, int kind)
	{
		this.kind = kind;
		this.context = context;
		this.payload = payload;
	}


	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	@Override
	public Object call() {
		switch (this.kind)
		{
		case 0:
			return this.deleteFailedAction();
		default:
			return this.saveInvalidAction();
		}
	}

	private Object deleteFailedAction() {

		Context dbContext = this.context;
		// A null payload throws NullPointerException at intValue below.
		Integer param = (Integer) this.payload;

		RewardDbHelper helper = new RewardDbHelper(dbContext);

		String where = "_id=?";
		// The id is bound as an argument rather than concatenated; id 42 becomes the string "42"
		// matched against _id.
		String[] whereArgs = new String[] { Integer.toString(param.intValue()) };

		SQLiteDatabase database = helper.getWritableDatabase();
		try
		{
			// An id that no longer exists deletes nothing and raises no error.
			database.delete("failedaction", where, whereArgs);
		}
		finally
		{
			database.close();
		}

		return null;
	}

	private Object saveInvalidAction() {

		Context context = this.context;
		InvalidActionInfo info = (InvalidActionInfo) this.payload;

		ContentValues values = new ContentValues();
		values.put("action_code", info.actionCode);
		values.put("invalid_till", info.invalidTill);

		RewardDbHelper helper = new RewardDbHelper(context);

		try (SQLiteDatabase database = helper.getWritableDatabase())
		{
			// With CONFLICT_REPLACE, a second save for the same action_code (the primary key)
			// replaces the earlier row and its invalid_till instead of failing. The result is the
			// new row id, or -1 on error.
			long result = database.insertWithOnConflict("invalid_action", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			return Long.valueOf(result);
		}
	}

}
