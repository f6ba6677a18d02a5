/*
 * Callable that stores one ActionData as a new failedaction row and returns the row id from
 * SQLiteDatabase.insert, which is -1 when the insert fails. The column mapping matches
 * LoadFailedActionsTask: the IV goes into the option column and the date is written with
 * CommonUtils.formatDate.
 */
package app.reward.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import common.CommonUtils;
import app.reward.model.ActionData;

import java.util.concurrent.Callable;

public final class InsertFailedActionTask implements Callable<Long> {

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields

	public final Context context;
	public final ActionData action;


	////////////////////////////////////////////////////////////////////////////////
	// Constructor

	public InsertFailedActionTask(Context context, ActionData action)
	{
		this.context = context;
		this.action = action;
	}


	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	@Override
	public Long call() {

		Context context = this.context;
		ActionData action = this.action;

		ContentValues cv = new ContentValues();
		cv.put("actioncode", action.actionCode);
		cv.put("date", CommonUtils.formatDate(action.date));
		cv.put("signature", action.signature);
		// All four columns are NOT NULL, so a null field makes insert fail and return -1 rather
		// than throw.
		cv.put("option", action.iv);

		RewardDbHelper helper = new RewardDbHelper(context);

		SQLiteDatabase database = helper.getWritableDatabase();
		try
		{
			long p_id = database.insert("failedaction", null, cv);
			return p_id;
		}
		finally
		{
			// Closed in finally, after the row id has been read.
			database.close();
		}
	}

}
