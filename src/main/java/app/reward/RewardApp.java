/*
 * Holds the app code and the device type. The constructor reads the app code from manifest
 * metadata, falling back to shared preferences, then replaces the static device type with an
 * integer resource. getInstance builds the single instance from the first Context it receives.
 */
package app.reward;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Base64;
import android.util.Log;

import text.StringUtil;

import com.telviro.kusurima.R;

import prefs.PrefsUtils;

public final class RewardApp {
    /**
     * Static so that getDeviceType works without an instance; it stays 3 until the first RewardApp
     * is constructed.
     */
    public static int deviceType = 3;
    public static RewardApp instance;
    public String appCode;

    public static int getDeviceType() {
        StringBuilder builder = StringUtil.newBuilder("Device Type: ");
        builder.append(deviceType);
        Log.d("RakutenRewardApp", builder.toString());
        return deviceType;
    }

    public final void readAppCode(Context context) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle != null) {
                appCode = bundle.getString("jp.co.valvilio.rewardsdk.appcode");
            }
            // Preferences are also used when the metadata exists but lacks the key.
            if (appCode == null) {
                appCode = PrefsUtils.getStringFromSharedPref(context, "jp.co.valvilio.rewardsdk.appcode");
            }
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("RakutenRewardApp", "Faild to read app id");
        }
    }

    public static synchronized RewardApp getInstance(Context context) {
        RewardApp rewardApp;
        synchronized (RewardApp.class) {
            if (instance == null) {
                instance = new RewardApp(context);
            }
            rewardApp = instance;
        }
        return rewardApp;
    }

    /**
     * Null or non-Base64 input gives false; otherwise the result is true only when the decoded
     * text contains "android".
     */
    public static boolean isAndroidEncoded(String str) {
        String str2 = null;
        if (str != null) {
            try {
                str2 = new String(Base64.decode(str, 0));
            } catch (IllegalArgumentException unused) {
                // not valid Base64
            }
        }
        return str2 != null && str2.contains("android");
    }

    public RewardApp(Context context) {
        readAppCode(context);
        deviceType = context.getResources().getInteger(R.integer.device_type);
    }
}
