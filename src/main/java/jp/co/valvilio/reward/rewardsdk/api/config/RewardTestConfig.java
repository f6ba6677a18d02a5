/*
 * Test hooks that overwrite the app code, package name and time-validation flag held on shared
 * singletons. The changes affect the whole process and nothing is persisted here.
 */
package jp.co.valvilio.reward.rewardsdk.api.config;

import android.content.Context;

import ads.AdIdProvider;

import app.reward.RewardApp;

import reward.core.RewardManager;

public class RewardTestConfig {

    public static void setAppCode(Context context, String appCode) {
        RewardApp rewardApp = RewardApp.getInstance(context);
        // Overwrites the code read by later lifecycle calls, such as the cookie and validity check
        // done on start.
        rewardApp.appCode = appCode;
    }

    public static String getAppCode(Context context) {
        RewardApp rewardApp = RewardApp.getInstance(context);
        return rewardApp.appCode;
    }

    public static void setAppName(String packageName) {
        RewardManager rewardManager = RewardManager.getInstance();
        rewardManager.packageName = packageName;
    }

    public static void enableTimeValidateTest(boolean enable) {
        AdIdProvider.timeValidateTestEnabled = enable;
    }

    public static boolean isTimeValidateTestEnabled() {
        return AdIdProvider.timeValidateTestEnabled;
    }
}
