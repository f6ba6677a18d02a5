/*
 * Both getters first read a preference key name from AppConfig, then fetch that key's string
 * through PrefsUtils. Changing either config property therefore changes which stored entry is
 * read.
 */
package ads;

import android.content.Context;

import app.config.AppConfig;
import prefs.PrefsUtils;

/**
 * Reads the ids the SDK keeps in preferences: the app code of the last start and the advertising
 * id.
 */
public final class AdIdProvider {
    /**
     * Process-wide mutable flag, false until something sets it.
     */
    public static boolean timeValidateTestEnabled = false;

    public static String getStoredAppCode(Context context) {
        return PrefsUtils.getStringFromSharedPref(context, AppConfig.INSTANCE.getProperty("rewardappcodecachekey"));
    }

    public static String getAdId(Context context) {
        return PrefsUtils.getStringFromSharedPref(context, AppConfig.INSTANCE.getProperty("rewardsdkadid"));
    }
}
