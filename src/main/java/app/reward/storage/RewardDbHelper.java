package app.reward.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config.AppConfig;

/**
 * Open connections to the database containing the failed actions.<br>
 * <br>
 * The underlying database will be created when it is first accessed, if
 * it does not already exist.<br>
 *
 */
public final class RewardDbHelper extends SQLiteOpenHelper {

	////////////////////////////////////////////////////////////////////////////////
	// Static fields

	private static final int DB_VERSION = 2;

	public RewardDbHelper(Context context) {
		// The database file name comes from the rewardtable config property.
		super(context, AppConfig.INSTANCE.getProperty("rewardtable"), null, DB_VERSION);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Methods

	@Override
    public void onCreate(SQLiteDatabase db)
    {
        // A fresh install creates both tables directly at version 2.
        db.execSQL("CREATE TABLE failedaction(_id INTEGER PRIMARY KEY AUTOINCREMENT, actioncode TEXT NOT NULL,date TEXT NOT NULL,signature TEXT NOT NULL,option  TEXT NOT NULL)");
		db.execSQL("CREATE TABLE invalid_action (action_code TEXT PRIMARY KEY, invalid_till INTEGER)");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 databases only had failedaction, so this upgrade adds invalid_action. Any
		// other version pair leaves the schema unchanged.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("CREATE TABLE invalid_action (action_code TEXT PRIMARY KEY, invalid_till INTEGER)");
		}
	}
}
