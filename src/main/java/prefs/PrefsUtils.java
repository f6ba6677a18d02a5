/*
 * Every read and write goes through one file opened in MODE_PRIVATE, so only this app can read it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, all in one private file.
 */
public final class PrefsUtils {
    public static final String FILE = "jp.co.valvilio.rewardsdk";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getStringFromSharedPref(Context context, String key) {
        // A missing key reads as null.
        return prefs(context).getString(key, null);
    }

    public static void setStringToSharedPref(Context context, String key, String value) {
        // apply writes to disk in the background, but a value read back at once in this process
        // already sees the change.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Switches are on until set off.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
