/*
 * Coordinates the reward SDK with the host activity's lifecycle. It holds the current activity
 * weakly, sets cookies and app-code state when an activity starts, refreshes member status on
 * resume, and pushes each status change to listeners. onActivityStarted sets the initial status
 * that onActivityResumed then checks, so it should run first. One shared instance from getInstance
 * holds the dialog and tutorial overlays, the network receiver and the session time, and it serves
 * as listener for network, tutorial and banner events.
 */
package reward.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteClosable;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.ViewGroup;

import common.CommonUtils;

import callback.ManagerErrorCallback;

import cookie.CookieUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import jp.co.valvilio.reward.rewardsdk.api.RakutenMissionEvent;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.api.ui.RewardButtonManager;

import reward.banner.BannerListener;
import reward.banner.ModalCallbacks;

import app.tutorial.TutorialListener;
import app.tutorial.TutorialView;

import app.config.AppConfig;

import app.reward.RewardAction;
import app.reward.RewardApp;

import app.reward.storage.FailedActionClearer;
import app.reward.storage.RewardDbHelper;

import reward.action.ApiAction;
import reward.action.MissionEventAction;

import prefs.PrefsUtils;

import flags.HeaderProvider;

import url.UiUrlBuilder;

import network.NetworkListener;
import network.NetworkMonitor;

import ads.AdIdProvider;

import errors.InvalidLogUrlException;

import callback.ManagerCallback;

public final class RewardManager implements NetworkListener, TutorialListener, BannerListener {

    public static RewardManager instance = null;
    public String packageName = "";
    public String adPortalUrl = "";
    public String banner50Url = "";
    public String banner250Url = "";
    /**
     * Held weakly so the manager does not keep a finished activity alive; getActivity returns null
     * once the activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public NetworkMonitor networkReceiver;
    /**
     * Non-null only while a dialog is shown; it must implement ModalCallbacks, or the cast in
     * closeDialog throws.
     */
    public ViewGroup dialogView = null;
    public TutorialView tutorialView = null;

    // Callbacks for Activity
    public final void onActivityStarted(Activity activity) {

        if (activity == null) {
            return;
        }

        Context c = activity.getApplicationContext();

        // Set and update activity related information
        setActivity(activity);

        // The SDK's UI and opt-out flags are re-read from the cookie settings on every start;
        // disabled cookies mean opted out.
        RakutenReward.getInstance().syncUiEnabled(CookieUtils.isUiEnabled(c));
        RakutenReward.getInstance().setOptedOut(!CookieUtils.isCookieEnabled(c));

        RewardApp app = RewardApp.getInstance(c);
        String appCode = app.appCode;
        String errorMsg = "Cannot support cookie correctly";

        // Cookie failures are logged and skipped, so the rest of startup still runs; an
        // UnsupportedEncodingException is reported as a badly formed app code.
        try {
            Date date = new Date();
            Date cookieExpire = CommonUtils.getCookieExpireDate(date);
            String host = AppConfig.INSTANCE.getProperty("rewardhost");
            CookieUtils.initCookieManager();
            CookieUtils.setAppCodeCookie(
                    host,
                    appCode,
                    cookieExpire
            );
            String commonHost = AppConfig.INSTANCE.getProperty("rewardhost");
            CookieUtils.initCookieManager();
            CookieUtils.setCommonCookie(commonHost, cookieExpire);
        } catch (Exception ex) {
            if (ex instanceof UnsupportedEncodingException) {
                errorMsg = "Appcode style is wrong";
            }
            Log.w("RakutenRewardSDK", errorMsg);
        }

        // An app code that passes isAndroidEncoded starts as OFFLINE, otherwise as APPCODEINVALID;
        // onActivityResumed skips refreshing in the invalid case.
        Status status = !RewardApp.isAndroidEncoded(appCode)
                ? Status.APPCODEINVALID
                : Status.OFFLINE;
        updateStatus(status);

        packageName = c.getPackageName();

        // The writable database is opened here and closed only after the app code has been saved.
        RewardDbHelper dbHelper = new RewardDbHelper(c);
        SQLiteClosable db = dbHelper.getWritableDatabase();

        String storedAppCode = AdIdProvider.getStoredAppCode(c);

        // If the app code differs from the cached one AdIdProvider returns, the host's cookies are
        // cleared and clearing of failed actions is started.
        if (appCode != null && !appCode.equals(storedAppCode)) {
            String host = AppConfig.INSTANCE.getProperty("rewardhost");
            CookieUtils.initCookieManager();
            CookieUtils.clearCookies(host);

            // Clear failed cases
            FailedActionClearer.clearAsync(c);

        }

        // The current code is saved under the cache key on every start, whether or not it changed.
        PrefsUtils.setStringToSharedPref(
                c,
                AppConfig.INSTANCE.getProperty("rewardappcodecachekey"),
                appCode
        );
        db.close();

        // Any dialog left from an earlier activity is closed before the background job with mode 6
        // starts.
        closeDialog();
        new Thread(new RewardManagerJob(this, 6)).start();

    }

    public final void onActivityResumed(Activity activity) {

        if (activity != null) {
            setActivity(activity);
        }
        else {
            return;
        }

        Status status = RakutenReward.getInstance().getStatus();
        if (status != Status.APPCODEINVALID) {
            Context c = activity.getApplicationContext();
            // checkNewSession records the time whenever it reports a new session, so two calls in
            // quick succession return true and then false.
            boolean newSession = checkNewSession(c);
            refreshStatus(newSession);
        }
    }

    // Close the dialog if shown
    public final void closeDialog() {

        if (dialogView != null) {
            ((ModalCallbacks) dialogView).close();
            dialogView = null;
        }
    }

    // Setter
    public final void setActivity(Activity activity) {
        // The old reference is cleared before it is replaced.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<Activity>(activity);
    }

    // Getter
    public final Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }

        return null;
    }

    public final boolean hasOverlay() {
        return dialogView != null || tutorialView != null;
    }

    // Check if online access is ready
    public final boolean isOnlineReady() {

        // The activity serves as the context; null means none was set or it was collected, and
        // that counts as not ready.
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        Status status = RakutenReward.getInstance().getStatus();
        boolean result = status != Status.APPCODEINVALID;
        Context c = context.getApplicationContext();
        // Ready only when the app code is not invalid and cookies are enabled; for example,
        // OFFLINE with cookies on returns true.
        return result && CookieUtils.isCookieEnabled(c);
    }

    // Update session state
    public final void updateStatus(Status status) {

        RakutenReward.getInstance().setStatus(status);

        // Request mission events unless the last session is still within the cache period
        Activity activity = getActivity();
        // Mission events are fetched only when the status is ONLINE and an activity is still held.
        if (status == Status.ONLINE && activity != null) {
            boolean expired = true;
            // While lastSessionTime is empty or fails to parse as yyyyMMddHHmm, expired stays true
            // and the request is sent.
            if (!lastSessionTime.isEmpty()) {
                Calendar currentCal = Calendar.getInstance();
                try {
                    Calendar requestCal = Calendar.getInstance();
                    requestCal.setTime(
                            new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).parse(lastSessionTime)
                    );
                    // The fetch is skipped until APPCACHEMINUTES have passed since
                    // lastSessionTime; the comparison is strict, so at exactly that minute it is
                    // still skipped.
                    requestCal.add(Calendar.MINUTE, RakutenMissionEvent.APPCACHEMINUTES);
                    expired = currentCal.compareTo(requestCal) > 0;
                } catch (ParseException ex) {
                    Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
                }
            }
            if (expired) {
                RewardAction action = RewardAction.getInstance();
                try {
                    UiUrlBuilder builder = new UiUrlBuilder();
                    builder.host = AppConfig.INSTANCE.getProperty("rewardhost");
                    builder.port = AppConfig.INSTANCE.getProperty("rewardapiport");
                    builder.setPath(AppConfig.INSTANCE.getProperty("rewardmissionevent"));
                    String url = builder.build();
                    String requestId = UUID.randomUUID().toString();
                    ApiAction request = new MissionEventAction(requestId, action, action);
                    // The request is registered in the shared RewardAction under a fresh UUID
                    // before get runs.
                    action.requests.put(requestId, request);
                    request.get(url, HeaderProvider.getHeaders());
                } catch (InvalidLogUrlException ex) {
                    Log.w("RakutenRewardAction", "Mission Event URL is invalid");
                }
            }
        }

        // Notify SDK state status
        if (RakutenReward.getInstance().getListener() != null) {
            // Listeners hear every status passed in, including a repeat of the current one.
            RakutenReward.getInstance().getListener().onSDKStateChanged(status);
        }
        RewardButtonManager.getInstance().onSDKStateChanged(status);

        // Log a hint if appcode is wrong
        if (status == Status.APPCODEINVALID) {
            Log.d("RakutenRewardSDK", "AppCode is invalid! Please check");
        }
    }

    // Register network change monitor
    public final void registerNetworkMonitor(Activity activity) {

        if (!isOnlineReady()) {
            return;
        }

        // A receiver is created only while none is held, so repeated calls register it once.
        if (activity != null && networkReceiver == null) {
            try {
                networkReceiver = new NetworkMonitor(this);
                IntentFilter filter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION
                );
                activity.registerReceiver(networkReceiver, filter);
            } catch (Exception ex) {
                Log.w("RakutenRewardSDK", "Network monitor registered error");
            }
        }
    }

    // Release network change monitor
    public final void unregisterNetworkMonitor(Activity activity) {

        if (networkReceiver != null && activity != null) {
            try {
                activity.unregisterReceiver(networkReceiver);
            } catch (Exception ex) {
                Log.w("RakutenRewardSDK", "Network monitor unregistered error");
            } finally {
                // Reset in finally so a later registerNetworkMonitor can register again even if
                // unregistering threw.
                networkReceiver = null;
            }
        }
    }

    public final void refreshStatus(boolean newSession) {

        boolean isOnline = isOnlineReady();

        // When not ready, the status drops straight to OFFLINE; otherwise member info is
        // requested, with results going to ManagerCallback in mode 3 or to ManagerErrorCallback.
        if (isOnline) {
            RewardAction action = RewardAction.getInstance();
            action.requestMemberInfo(
                    newSession,
                    new ManagerCallback(this, 3),
                    new ManagerErrorCallback(this)
            );

        } else {
            updateStatus(Status.OFFLINE);
        }
    }

    // Open the given url in the SDK activity
    public final void openWebUrl(String url) {

        Activity activity = getActivity();

        if (activity != null) {

            Context c = getActivity();
            if (c != null) {
                // Cookies are refreshed and a visit cookie with the usual expiry is set before the
                // web activity starts.
                CookieUtils.refreshCookies(c.getApplicationContext());
            }
            String host = AppConfig.INSTANCE.getProperty("rewardhost");
            Date date = CommonUtils.getCookieExpireDate(new Date());
            CookieUtils.initCookieManager();
            CookieUtils.setVisitCookie(host,date);

            Intent intent = new Intent (activity, RakutenRewardSDKActivity.class);
            // The target address reaches the activity under the extra key weburl.
            intent.putExtra("weburl", url);
            activity.startActivity(intent);

        }
    }

    // Open reward portal
    public final void openPortal() {

        try {
            // If UiUrlBuilder rejects the configured host, port or path, the portal does not open
            // and only a warning is logged.
            UiUrlBuilder builder = new UiUrlBuilder();
            builder.host = AppConfig.INSTANCE.getProperty("rewardhost");
            builder.port = AppConfig.INSTANCE.getProperty("rewardapiport");
            builder.setPath(AppConfig.INSTANCE.getProperty("rewardhome"));
            String url = builder.build();
            openWebUrl(url);
        } catch (InvalidLogUrlException ex) {
            Log.w("RakutenRewardSDK", "Portal URL is wrong");
        }

    }

    // Helper method to check app open is new session or not
    public final boolean checkNewSession(Context context) {

        // Example: a stored time of 10:00 gives a cutoff of 10:10:00; a resume at 10:09 belongs to
        // the same session, while one at 10:10:30 starts a new one.
        long expireMinute = 10L;
        String lastRequest = PrefsUtils.getStringFromSharedPref(
                context,
                AppConfig.INSTANCE.getProperty("rewardlastsessiontime")
        );

        boolean newSession = true;
        Calendar currentCal = Calendar.getInstance();
        // A missing value, or one that fails to parse, leaves newSession true.
        if (lastRequest != null) {
            try {
                Calendar requestCal = Calendar.getInstance();
                requestCal.setTime(
                        new SimpleDateFormat("yyyyMMddHHmm",Locale.ENGLISH).parse(lastRequest)
                );
                requestCal.add(Calendar.MINUTE, (int) expireMinute);
                newSession = currentCal.compareTo(requestCal) > 0;
            } catch (ParseException ex) {
                Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
            }
        }

        // Update last session request time
        if (newSession) {
            // The time is saved only when a new session starts, so the 10-minute window counts
            // from the session's start, not from the latest resume.
            String currentDate = CommonUtils.formatDate(new Date(), "yyyyMMddHHmm");
            PrefsUtils.setStringToSharedPref(
                    context,
                    AppConfig.INSTANCE.getProperty("rewardlastsessiontime"),
                    currentDate
            );
        }
        return newSession;
    }

    // Removing the tutorial view manually
    public final void removeTutorialView() {

        if (tutorialView != null) {
            // The listener is detached before the view is removed, so the removed view no longer
            // calls back into the manager.
            tutorialView.listener = null;
            if (tutorialView.getParent() != null && tutorialView.getParent() instanceof ViewGroup) {
                ((ViewGroup)tutorialView.getParent()).removeView(tutorialView);
            }
            tutorialView = null;
        }
    }

    // Tutorial buttons: close it, or close it and open the sign-in page
    @Override
    public final void closeTutorial() {
        removeTutorialView();
    }

    @Override
    public final void startSignIn() {
        try {
            UiUrlBuilder builder = new UiUrlBuilder();
            builder.host = AppConfig.INSTANCE.getProperty("rewardhost");
            builder.port = AppConfig.INSTANCE.getProperty("rewardapiport");
            builder.setPath(AppConfig.INSTANCE.getProperty("rewardsignin"));
            openWebUrl(builder.build());
        } catch (InvalidLogUrlException ex) {
            Log.w("RakutenRewardSDK", "Sign-in URL is wrong");
        }
    }

    // Clear UI views
    public final void clearViews() {
        removeTutorialView();
        closeDialog();
    }

    /**
     * Empty by default; updateStatus parses it as yyyyMMddHHmm to decide whether mission events
     * are still within the cache period.
     */
    public String lastSessionTime = "";

    // Close the dialog and claim the mission
    public final void claimMission(MissionAchievementData data) {

        // Release dialog first
        closeDialog();

        // closeDialog has already run, so dialogView is null while claim executes.
        data.claim();
    }

    // Singleton instance
    public synchronized static RewardManager getInstance() {

        // synchronized keeps two threads from each creating an instance on first use.
        if (instance == null) {
            instance = new RewardManager();
        }

        return instance;
    }
}
