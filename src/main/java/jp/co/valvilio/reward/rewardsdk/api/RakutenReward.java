/*
 * Public entry point of a reward SDK, kept as one lazily created shared instance that holds the
 * listener, user, user agent, flags and a Status. Most methods hand off to RewardAction,
 * RewardManager, RewardApp or RewardConfiguration, and openPortal and logAction refuse only while
 * the status is APPCODEINVALID. syncMissionData builds a missions URL from AppConfig and sends a
 * GET through a MissionsAction registered with RewardAction. It turns the JSON reply into
 * RakutenRewardPointProgress objects for a listener. openAdPortal starts the ad portal activity
 * for a result from an Activity context.
 */
package jp.co.valvilio.reward.rewardsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import common.CommonUtils;

import cookie.CookieUtils;

import ads.AdIdProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardAdPortalActivity;
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardPointProgress;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardProgress;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardMissionDataListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardWebErrorListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

import reward.core.RewardManager;

import app.reward.RewardAction;

import app.reward.RewardApp;

import reward.action.ApiAction;

import reward.action.JsonResponseCallback;

import reward.action.MissionsAction;

import flags.HeaderProvider;

import url.UiUrlBuilder;

import errors.InvalidLogUrlException;

public class RakutenReward {
    /**
     * Request code that the one-argument openAdPortal passes to startActivityForResult, so the
     * host activity's onActivityResult receives it when the portal returns.
     */
    public static final int ADPORTALCALLBACK = 9999;
    public static RakutenReward instance;
    public String customUserAgent;
    public boolean analytics = false;
    public boolean optedOut;
    public RakutenRewardListener listener;
    /**
     * Starts as OFFLINE. Only APPCODEINVALID blocks openPortal and logAction, so OFFLINE does not.
     */
    public Status status = Status.OFFLINE;
    public RakutenRewardWebErrorListener webErrorListener;

    public RakutenRewardUser user = new RakutenRewardUser();

    public static synchronized RakutenReward getInstance() {
        RakutenReward rakutenReward;
        synchronized (RakutenReward.class) {
            if (instance == null) {
                instance = new RakutenReward();
            }
            rakutenReward = instance;
        }
        return rakutenReward;
    }

    public Status getStatus() {
        return this.status;
    }

    public RakutenRewardListener getListener() {
        return this.listener;
    }

    public void setListener(RakutenRewardListener rakutenRewardListener) {
        this.listener = rakutenRewardListener;
    }

    @Deprecated
    public void syncUserData() {
        RewardAction.getInstance().requestMemberInfo(false, null, null);
    }

    @Deprecated
    public void syncAppData(Context context) {
        String str = RewardApp.getInstance(context).appCode;
        // An app code that fails isAndroidEncoded is reported to RewardManager as APPCODEINVALID,
        // but the method goes on, so the cookie steps below still run with that code.
        if (!RewardApp.isAndroidEncoded(str)) {
            RewardManager.getInstance().updateStatus(Status.APPCODEINVALID);
        }
        // str must be non-null here or equals throws NullPointerException. When the code differs
        // from the one AdIdProvider stored, cookies for the reward host are cleared first. The
        // app-code cookie is set afterwards, so the clearing cannot remove it.
        if (!str.equals(AdIdProvider.getStoredAppCode(context))) {
            String host = AppConfig.INSTANCE.getProperty("rewardhost");
            CookieUtils.initCookieManager();
            CookieUtils.clearCookies(host);
        }
        try {
            String host = AppConfig.INSTANCE.getProperty("rewardhost");
            // The expiry is derived from the current time by CommonUtils, and an
            // UnsupportedEncodingException from this block is only logged.
            Date expiryDate = CommonUtils.getCookieExpireDate(new Date());
            CookieUtils.initCookieManager();
            CookieUtils.setAppCodeCookie(host, str, expiryDate);
        } catch (UnsupportedEncodingException e) {
            Log.w("RakutenReward", "Appcode style is wrong");
        }
    }

    @Deprecated
    public boolean isUiEnabled() {
        return RewardConfiguration.getInstance().isUiEnabled();
    }

    @Deprecated
    public void setUiEnabled(Context context, boolean uiEnabled) {
        RewardConfiguration.getInstance().setUiEnabled(context, uiEnabled);
    }

    public void syncUiEnabled(boolean uiEnabled) {
        RewardConfiguration.getInstance().syncUiEnabled(uiEnabled);
    }

    public String getVersion() {
        // The same constant is sent as the sdkVersion query parameter in syncMissionData.
        return "5.9.1";
    }

    public boolean isNotificationPresented() {
        return RewardManager.getInstance().hasOverlay();
    }

    public String getCustomUserAgent() {
        return this.customUserAgent;
    }

    public void setUserAgent(String userAgent) {
        this.customUserAgent = userAgent;
    }

    @Deprecated
    public void syncMissionData(final RakutenRewardMissionDataListener rakutenRewardMissionDataListener) {
        RewardAction rewardAction = RewardAction.getInstance();
        // The callback passes every result to handleMissionData, which calls the listener only on
        // a parsed success.
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public final void execute(boolean success, JSONObject response, int statusCode) {
                handleMissionData(rakutenRewardMissionDataListener, success, response, statusCode);
            }
        };
        try {
            int deviceType = RewardApp.getDeviceType();
            UiUrlBuilder urlBuilder = new UiUrlBuilder();
            AppConfig config = AppConfig.INSTANCE;
            urlBuilder.host = config.getProperty("rewardhost");
            urlBuilder.port = config.getProperty("rewardapiport");
            urlBuilder.setPath(config.getProperty("rewardmissions"));
            // The URL is the host, port and missions path from AppConfig plus the sdkVersion and
            // deviceType query parameters. An InvalidLogUrlException while building it is logged,
            // and the listener is never called.
            urlBuilder.addParam("sdkVersion", getInstance().getVersion());
            urlBuilder.addParam("deviceType", Integer.toString(deviceType));
            String requestUrl = urlBuilder.build();
            String requestId = UUID.randomUUID().toString();
            ApiAction action = new MissionsAction(requestId, rewardAction, rewardAction, callback);
            // The action is stored in rewardAction.requests under a fresh random UUID before the
            // GET is issued.
            rewardAction.requests.put(requestId, action);
            action.get(requestUrl, HeaderProvider.getHeaders());
        } catch (InvalidLogUrlException e) {
            Log.w("RakutenRewardAction", "Mission List URL is invalid");
        }
    }

    /**
     * When success is false the listener is not called at all. Each element of "missions" becomes
     * one RakutenRewardPointProgress, and absent fields fall back to the opt defaults 0, "" and
     * false. For {"current":2,"max":5,"point":10,"completed":true} the progress is 2 of 5 and
     * achieved, and the point is the string "10".
     */
    private static void handleMissionData(RakutenRewardMissionDataListener rakutenRewardMissionDataListener, boolean success, JSONObject response, int statusCode) {
        ArrayList arrayList = new ArrayList();
        if (success) {
            try {
                JSONArray jSONArray = response.getJSONArray("missions");
                for (Integer num = 0; num.intValue() < jSONArray.length(); num = Integer.valueOf(num.intValue() + 1)) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(num.intValue());
                    RakutenRewardPointProgress rakutenRewardPointProgress = new RakutenRewardPointProgress();
                    RakutenRewardProgress rakutenRewardProgress = new RakutenRewardProgress();
                    rakutenRewardProgress.setCurrent(Integer.valueOf(jSONObject2.optInt("current")));
                    rakutenRewardProgress.setMax(Integer.valueOf(jSONObject2.optInt("max")));
                    rakutenRewardProgress.setShapedButtonText(jSONObject2.optString("completeText"));
                    rakutenRewardProgress.setAchieved(Boolean.valueOf(jSONObject2.optBoolean("completed")));
                    rakutenRewardPointProgress.setProgress(rakutenRewardProgress);
                    rakutenRewardPointProgress.setId(jSONObject2.optString("id"));
                    rakutenRewardPointProgress.setName(jSONObject2.optString("name"));
                    rakutenRewardPointProgress.setPoint(String.valueOf(jSONObject2.optInt("point")));
                    rakutenRewardPointProgress.setUrl(jSONObject2.optString("url"));
                    arrayList.add(rakutenRewardPointProgress);
                }
                // onSuccess runs only after every element has parsed. A JSONException, such as a
                // missing missions array or a non-object element, drops the whole list and the
                // listener hears nothing.
                rakutenRewardMissionDataListener.onSuccess(arrayList);
            } catch (JSONException e) {
                // malformed mission data is ignored
            }
        }
    }

    public RakutenRewardUser getUser() {
        return this.user;
    }

    public void setUser(RakutenRewardUser rakutenRewardUser) {
        this.user = rakutenRewardUser;
    }

    /**
     * Needs an Activity context and a non-null app code from RewardApp. Otherwise it logs the
     * reason and returns false without starting anything.
     */
    public boolean openAdPortal(Context context) {
        String str;
        if (context instanceof Activity) {
            if (RewardApp.getInstance(context.getApplicationContext()).appCode != null) {
                ((Activity) context).startActivityForResult(new Intent(context, RakutenRewardAdPortalActivity.class), ADPORTALCALLBACK);
                return true;
            }
            str = "AppCode is null";
        } else {
            str = "Context should be activity";
        }
        Log.w("RakutenReward", str);
        return false;
    }

    /**
     * Makes the same checks as the method above, but the caller picks the request code that
     * onActivityResult will see.
     */
    public boolean openAdPortal(Context context, int intentId) {
        String str;
        if (context instanceof Activity) {
            if (RewardApp.getInstance(context.getApplicationContext()).appCode != null) {
                ((Activity) context).startActivityForResult(new Intent(context, RakutenRewardAdPortalActivity.class), intentId);
                return true;
            }
            str = "AppCode is null";
        } else {
            str = "Context should be activity";
        }
        Log.w("RakutenReward", str);
        return false;
    }

    @Deprecated
    public void syncAppCode(Activity activity) {
        // A null activity is ignored. The app code is re-read from the application context, then
        // RewardManager is told the activity started and resumed, in the order Android's lifecycle
        // uses.
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            RewardApp.getInstance(applicationContext).readAppCode(applicationContext);
            RewardManager.getInstance().onActivityStarted(activity);
            RewardManager.getInstance().onActivityResumed(activity);
        }
    }

    public boolean openPortal() {
        // A true result only means openRewardPage was called.
        if (status != Status.APPCODEINVALID) {
            RewardAction.getInstance().openRewardPage();
            return true;
        }
        Log.d("RakutenReward", "Invalid AppCode Please check");
        return false;
    }

    public boolean logAction(String appcode) {
        if (status != Status.APPCODEINVALID) {
            // The code is claimed through RewardAction.claimReward with 0 as the second argument.
            // RakutenMissionEvent calls this with the action code mapped from an event code.
            RewardAction.getInstance().claimReward(appcode, 0);
            return true;
        }
        Log.d("RakutenReward", "Invalid AppCode Please check");
        return false;
    }

    public boolean isAnalytics() {
        return this.analytics;
    }

    public void setAnalytics(boolean analytics) {
        this.analytics = analytics;
    }

    public RakutenRewardWebErrorListener getWebErrorListener() {
        return this.webErrorListener;
    }

    public void setWebErrorListener(RakutenRewardWebErrorListener rakutenRewardWebErrorListener) {
        this.webErrorListener = rakutenRewardWebErrorListener;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isOptedOut() {
        return this.optedOut;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }
}
