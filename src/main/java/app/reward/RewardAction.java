/*
 * Sends the reward SDK's HTTP requests and runs the reward claim flow. Each request method builds
 * its URL from the rewardhost and rewardapiport properties plus a per-endpoint path property. It
 * then creates an action keyed by a random UUID, stores it in requests and sends it, passing this
 * object twice because it implements both ActionSink and ActionRegistry. claimReward hands its
 * result to RewardClaimCallback, which posts the claim directly when the reward host has a cookie
 * and otherwise requests member info first. openRewardPage uses the same cookie test to choose
 * between opening the portal and requesting member info.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import reward.action.ApiAction;
import reward.action.ClientErrorAction;
import reward.action.LogAction;
import reward.action.MemberInfoAction;

import callback.DefaultCallbacks;

import app.config.AppConfig;

import reward.core.RewardManager;

import errors.InvalidLogUrlException;

import callback.DefaultErrorHandlers;

import flags.HeaderProvider;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.ui.RewardButtonManager;

import callback.ActionRegistry;
import callback.ActionSink;
import callback.CompletionCallback;
import callback.ErrorCallback;

import org.json.JSONException;
import org.json.JSONObject;

import url.UiUrlBuilder;

import util.ClaimTask;
import util.TaskRunner;

import cookie.CookieUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that keeps every in-flight request in requests under a random UUID key.
 */
public final class RewardAction implements ActionSink, ActionRegistry {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static RewardAction instance;
    /**
     * While true, further requestMemberInfo calls are dropped whole, so their completion and error
     * callbacks are never invoked.
     */
    public boolean memberInfoRequested = false;
    /**
     * Raw map from UUID string to the action sent under it; each request method puts the entry
     * before sending, so it is registered before any response can be handled.
     */
    public final ConcurrentHashMap requests = new ConcurrentHashMap();

    /**
     * Does nothing unless the configuration enables client-error reporting; otherwise posts the
     * error object's JSON text to the client-error endpoint.
     */
    public final void sendClientError(JSONObject error) {
        if (RewardConfiguration.getInstance().isClienterror()) {
            try {
                UiUrlBuilder uiUrlBuilder = new UiUrlBuilder();
                AppConfig appConfig = AppConfig.INSTANCE;
                uiUrlBuilder.host = appConfig.getProperty("rewardhost");
                uiUrlBuilder.port = appConfig.getProperty("rewardapiport");
                uiUrlBuilder.setPath(appConfig.getProperty("rewardclienterror"));
                String url = uiUrlBuilder.build();
                String uuid = UUID.randomUUID().toString();
                ApiAction clientErrorAction = new ClientErrorAction(uuid, this, this);
                requests.put(uuid, clientErrorAction);
                clientErrorAction.post(url, HeaderProvider.getHeaders(), error.toString());
            } catch (InvalidLogUrlException unused) {
                Log.w("RakutenRewardAction", "Client Error Log URL is invalid");
            }
        }
    }

    /**
     * Builds the member info URL, then issues a GET through a MemberInfoAction that carries both
     * callbacks; openRewardPage and RewardClaimCallback both pass false for newSession.
     */
    public final void requestMemberInfo(boolean newSession, CompletionCallback completionCallback, ErrorCallback errorCallback) {
        try {
            UiUrlBuilder uiUrlBuilder = new UiUrlBuilder();
            AppConfig appConfig = AppConfig.INSTANCE;
            uiUrlBuilder.host = appConfig.getProperty("rewardhost");
            uiUrlBuilder.port = appConfig.getProperty("rewardapiport");
            uiUrlBuilder.setPath(appConfig.getProperty("rewardmemberinfo"));
            // A new session adds init=true to the query.
            if (newSession) {
                uiUrlBuilder.addParam("init", "true");
            }
            // Only one member info request at a time; its answer or failure clears the flag
            if (!memberInfoRequested) {
                memberInfoRequested = true;
                String url = uiUrlBuilder.build();
                String uuid = UUID.randomUUID().toString();
                ApiAction memberInfoAction = new MemberInfoAction(uuid, this, this, completionCallback, errorCallback);
                requests.put(uuid, memberInfoAction);
                memberInfoAction.get(url, HeaderProvider.getHeaders());
            }
        } catch (InvalidLogUrlException unused) {
            Log.w("RakutenRewardAction", "MemberInfo URL is invalid");
        }
    }

    /**
     * Does nothing but log a warning unless RewardManager reports online readiness. With an
     * activity, the ClaimTask runs through TaskRunner with rewardClaimCallback as its callback.
     * With no activity, the result is taken as TRUE at once, so the claim goes straight to the
     * cookie check and post.
     */
    public final void claimReward(String actionCode, int retryCount) {
        if (RewardManager.getInstance().isOnlineReady()) {
            RewardManager manager = RewardManager.getInstance();
            RewardClaimCallback rewardClaimCallback = new RewardClaimCallback(this, actionCode, retryCount);
            Activity activity = manager.getActivity();
            if (activity != null) {
                new TaskRunner().execute(new ClaimTask(activity, actionCode), rewardClaimCallback);
            } else {
                rewardClaimCallback.onResult(Boolean.TRUE);
            }
        } else {
            Log.w("RakutenRewardAction", "SDK key is invalid or disable reward feature");
        }
    }

    /**
     * Posts actionCode, sdkVersion and deviceType as JSON. The retry count and action code are also kept
     * on the LogAction. URL and JSON failures are only logged.
     */
    public final void postClaim(String actionCode, int retryCount) {
        try {
            UiUrlBuilder uiUrlBuilder = new UiUrlBuilder();
            AppConfig appConfig = AppConfig.INSTANCE;
            uiUrlBuilder.host = appConfig.getProperty("rewardhost");
            uiUrlBuilder.port = appConfig.getProperty("rewardapiport");
            uiUrlBuilder.setPath(appConfig.getProperty("rewardaction"));
            String url = uiUrlBuilder.build();
            String uuid = UUID.randomUUID().toString();
            LogAction logAction = new LogAction(uuid, this, this);
            logAction.retryCount = retryCount;
            logAction.actionCode = actionCode;
            requests.put(uuid, logAction);
            JSONObject body = new JSONObject();
            body.put("actionCode", actionCode);
            body.put("sdkVersion", RakutenReward.getInstance().getVersion());
            // The device type is sent as a string, for example 3 becomes "3"; getDeviceType also
            // writes a debug log on each call.
            body.put("deviceType", Integer.toString(RewardApp.getDeviceType()));
            // Unlike the other requests, the headers here are built from the action code.
            logAction.post(url, HeaderProvider.actionHeaders(actionCode), body.toString());
        } catch (InvalidLogUrlException unused) {
            Log.w("RakutenRewardAction", "Action URL is invalid");
        } catch (JSONException unused2) {
            Log.w("RakutenRewardAction", "Claim post data is invalid");
        }
    }

    /**
     * static synchronized already holds the class lock, so the inner block re-enters the same
     * monitor; together they ensure only the first call constructs the instance.
     */
    public static synchronized RewardAction getInstance() {
        RewardAction rewardAction;
        synchronized (RewardAction.class) {
            if (instance == null) {
                instance = new RewardAction();
            }
            rewardAction = instance;
        }
        return rewardAction;
    }

    /**
     * With a cookie for the reward host the portal opens at once; otherwise opening is left to a
     * member info request with the default open-page callbacks, which is skipped entirely if one
     * is already in flight.
     */
    public final void openRewardPage() {
        if (CookieUtils.hasCookie(AppConfig.INSTANCE.getProperty("rewardhost"))) {
            RewardManager.getInstance().openPortal();
        } else {
            requestMemberInfo(false, DefaultCallbacks.OPEN_PAGE, DefaultErrorHandlers.OPEN_PAGE_ERROR);
        }
    }

    /**
     * Stores the user on the SDK singleton, then notifies its listener if one is set; the button
     * manager is notified even when there is no listener.
     */
    public final void updateUser(RakutenRewardUser rakutenRewardUser) {
        RakutenReward.getInstance().setUser(rakutenRewardUser);
        if (RakutenReward.getInstance().getListener() != null) {
            RakutenReward.getInstance().getListener().onUserUpdated(rakutenRewardUser);
        }
        RewardButtonManager.getInstance().onUserUpdated(rakutenRewardUser);
    }
}
