/*
 * Static hooks that drive the reward manager singleton from an activity's lifecycle. onSDKStarts
 * does per-activity startup: it stores the app code cookie, sets the first status, drops old data
 * when the app code changed, and starts background work. onSDKInitialize loads the UI and opt-out
 * flags and readies the database. The remaining hooks forward to the manager, and onResume and
 * onPause must be paired so each network monitor registration is undone.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.config.AppConfig;
import app.reward.RewardApp;
import app.reward.storage.FailedActionClearer;
import app.reward.storage.RewardDbHelper;

import common.CommonUtils;

import cookie.CookieUtils;

import ads.AdIdProvider;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

import reward.core.RewardManager;
import reward.core.RewardManagerJob;

import prefs.PrefsUtils;

public class RakutenRewardLifecycle {

    public static void onSDKStarts(Activity activity) {
        RewardManager rewardManager = RewardManager.getInstance();
        rewardManager.setActivity(activity);

        Context applicationContext = activity.getApplicationContext();
        RewardApp rewardApp = RewardApp.getInstance(applicationContext);
        String appcode = rewardApp.appCode;

        // Cookie setup errors are logged and swallowed, so startup continues without the app code
        // cookie. An UnsupportedEncodingException is reported as a badly formed app code.
        try {
            String rewardhost = AppConfig.INSTANCE.getProperty("rewardhost");
            Date date = CommonUtils.getCookieExpireDate(new Date());
            CookieUtils.initCookieManager();
            CookieUtils.setAppCodeCookie(rewardhost, appcode, date);
        } catch (UnsupportedEncodingException e1) {
            Log.w("ExampleRewardSDK", "Appcode style is wrong");
        } catch (Exception e) {
            Log.w("ExampleRewardSDK", "Cannot support cookie correctly");
        }

        // A code that fails the encoding check keeps the SDK invalid for this start. A valid one
        // starts as OFFLINE until refreshStatus runs below.
        if (!RewardApp.isAndroidEncoded(appcode)) {
            rewardManager.updateStatus(Status.APPCODEINVALID);
        } else {
            rewardManager.updateStatus(Status.OFFLINE);
        }

        // A changed appcode invalidates the cookies and stored data of the previous one
        String storedAppCode = AdIdProvider.getStoredAppCode(applicationContext);
        // appcode must be non-null here. A first run with nothing stored also counts as changed,
        // because equals(null) is false, so cookies and failed actions are cleared then too.
        if (!appcode.equals(storedAppCode)) {
            String rewardhost = AppConfig.INSTANCE.getProperty("rewardhost");
            CookieUtils.initCookieManager();
            CookieUtils.clearCookies(rewardhost);
            FailedActionClearer.clearAsync(applicationContext);
        }

        PrefsUtils.setStringToSharedPref(applicationContext, AppConfig.INSTANCE.getProperty("rewardappcodecachekey"), appcode);

        // Session checks and the status refresh are skipped entirely while the app code is
        // invalid.
        if (RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID) {
            boolean newSession = rewardManager.checkNewSession(activity.getApplicationContext());
            rewardManager.refreshStatus(newSession);
        }

        rewardManager.registerNetworkMonitor(activity);
        // Every call starts a fresh thread for job 6, so repeated starts launch repeated jobs.
        new Thread(new RewardManagerJob(rewardManager, 6)).start();
    }

    public static void onSDKInitialize(Activity activity) {
        RewardManager rewardManager = RewardManager.getInstance();
        // A null activity makes the whole call a no-op.
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            RakutenReward.getInstance().syncUiEnabled(CookieUtils.isUiEnabled(applicationContext));
            RakutenReward.getInstance().setOptedOut(!CookieUtils.isCookieEnabled(applicationContext));

            // Opening and closing at once only makes the helper create or upgrade the database
            // ahead of later use.
            SQLiteDatabase db = new RewardDbHelper(applicationContext).getWritableDatabase();
            db.close();
            rewardManager.closeDialog();
        }
    }

    public static void onCreate(Activity activity) {
        RewardManager rewardManager = RewardManager.getInstance();
        // onCreate maps to onActivityStarted and onStart to onActivityResumed, one lifecycle step
        // earlier than the manager's names.
        rewardManager.onActivityStarted(activity);
    }

    public static void onStart(Activity activity) {
        RewardManager rewardManager = RewardManager.getInstance();
        rewardManager.onActivityResumed(activity);
    }

    public static void onResume(Activity activity) {
        RewardManager rewardManager = RewardManager.getInstance();
        // Paired with onPause, which unregisters the monitor, so registrations do not pile up
        // across resumes.
        rewardManager.registerNetworkMonitor(activity);
    }

    public static void onPause(Activity activity) {
        RewardManager rewardManager = RewardManager.getInstance();
        rewardManager.unregisterNetworkMonitor(activity);
    }

    public static void onDestroy() {
        RewardManager rewardManager = RewardManager.getInstance();
        rewardManager.clearViews();
    }
}
