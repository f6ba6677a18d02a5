/*
 * Reads every failedaction row into ActionData objects, the reverse of InsertFailedActionTask, and
 * returns them in a new mutable list. The list is empty when the table is empty. A date that fails
 * to parse stops the loop: the error is logged and only the rows read before it are returned.
 */
package app.reward.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.reward.model.ActionData;

public final class LoadFailedActionsTask implements Callable<List<ActionData>> {

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields

	public final Context context;


	////////////////////////////////////////////////////////////////////////////////
	// Constructor

	public LoadFailedActionsTask(Context context)
	{
		this.context = context;
	}


	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	@Override
	public List<ActionData> call() {

		Context context = this.context;

		ArrayList<ActionData> result = new ArrayList<>();

		RewardDbHelper helper = new RewardDbHelper(context);
		SQLiteDatabase database = helper.getReadableDatabase();
		// No selection and no ordering are given, so rows come back in whatever order SQLite
		// returns them.
		Cursor cursor = database.query("failedaction",
				new String[]{"_id", "actioncode", "date", "signature", "option"},
				null, null, null, null, null);

		try
		{
			while (cursor.moveToNext())
			{
				ActionData data = new ActionData();

				// Columns are read by position, so this index sequence must follow the projection
				// order above: _id, actioncode, date, signature, option.
				int i_column = 0;
				data.id = cursor.getInt(i_column++);
				data.actionCode = cursor.getString(i_column++);
				String date_s = cursor.getString(i_column++);
				// Stored dates must be eight digits of year, month and day to parse; a new
				// formatter is built for each row.
				data.date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(date_s);
				data.signature = cursor.getString(i_column++);
				data.iv = cursor.getString(i_column++);

				result.add(data);
			}
		}
		catch (ParseException ex)
		{
			Log.w("AcmeTracker", "Parse Error");
		}
		finally
		{
			// The cursor and database are closed whether the loop finished, hit a parse error or
			// threw.
			if (!cursor.isClosed())
			{
				cursor.close();
			}
			database.close();
		}

		return result;
	}

}
