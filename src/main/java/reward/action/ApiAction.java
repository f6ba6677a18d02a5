/*
 * Base for the reward HTTP actions: a subclass sends its request through get or post, and the
 * network task calls back into onResponse or onFailure on the same object. Each action is
 * registered by requestId in the RewardAction registry, which successListener and errorListener
 * are cast to. Both the success and failure paths look the registered action up there and remove
 * it. onResponse stores the rpga cookie and parses JSON through the subclass's parseResponse. It
 * then updates the user, shows achievement UI, posts a present-UI log or writes invalid-action
 * data, chosen by the result's type, and finally runs completionCallback.
 */
package reward.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import common.CommonUtils;

import model.ApiResponse;

import app.reward.storage.StoreFailedActionCallback;

import url.UiUrlBuilder;

import detail.InvalidDetail;

import callback.ApiCallback;
import callback.ActionRegistry;
import callback.ActionSink;
import callback.CompletionCallback;
import callback.ErrorCallback;

import flags.HeaderProvider;
import flags.InvalidActionInfo;

import app.config.AppConfig;
import app.reward.RewardAction;
import app.reward.storage.DbMaintenanceTask;
import app.reward.storage.DbWriteTask;

import cookie.CookieUtils;

import jp.co.valvilio.reward.rewardsdk.api.RakutenMissionEvent;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.ui.RewardButtonManager;

import net.jalvovia.PostRequestTask;

import mapping.PresentTypeMapper;

import model.ActionResponse;
import model.MemberInfo;
import model.MissionAction;
import model.MissionEventResult;
import model.MissionsResult;
import model.NotificationType;

import reward.banner.AchievementBannerView;
import reward.banner.Banner250View;
import reward.banner.Banner50View;
import reward.banner.ModalCallbacks;
import reward.banner.PresentStyleTable;
import reward.banner.RewardModalView;
import reward.core.RewardManager;

import errors.ErrorLog;
import errors.InvalidLogUrlException;

import util.CallableRunner;
import util.TaskRunner;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback, so the request task created in get and post reports back to this same
 * object.
 */
public abstract class ApiAction extends BaseAction implements ApiCallback {

    /**
     * Must be a RewardAction at run time, because onResponse casts it to reach the request
     * registry; set to null after the first handled response.
     */
    public ActionSink successListener;

    /**
     * Receives onError with the failure code from handleFailure; in the shown code only
     * MemberInfoAction assigns it.
     */
    public ErrorCallback listener;

    /**
     * Also cast to RewardAction, in handleFailure; cleared at the end of every failure, so a later
     * failure skips the registry work.
     */
    public ActionRegistry errorListener;

    /**
     * Run at the end of onResponse, including when the body is not valid JSON, then cleared;
     * failures that arrive through onFailure never run it.
     */
    public CompletionCallback completionCallback;

    public ApiAction(String requestId, ActionSink successListener, ActionRegistry errorListener) {
        super(requestId);
        this.errorListener = errorListener;
        this.successListener = successListener;
    }

    public ApiAction(String requestId, ActionSink successListener, ActionRegistry errorListener, CompletionCallback completionCallback) {
        this(requestId, successListener, errorListener);
        this.completionCallback = completionCallback;
    }

    /**
     * Turns the JSON body into the result object whose type picks the branch in onResponse; it is
     * called on the action found in the registry, which may be a different object from this.
     */
    public abstract Object parseResponse(JSONObject json);

    @Override
    public final void onResponse(ApiResponse apiResponse) {

        List<String> cookies = apiResponse.cookies;

        // Keep the "rpga" cookie of the response for its host
        if (cookies != null) {
            String protocol = apiResponse.url.getProtocol();
            String host = apiResponse.url.getHost();
            // Cookies are keyed by scheme plus host only, so port and path are ignored; get reads
            // them back under the same key.
            String domain = protocol + "://" + host;

            List<String> header = apiResponse.cookies;
            if (header != null) {
                Iterator<String> it = header.iterator();
                while (it.hasNext()) {
                    String cookieStr = it.next();

                    boolean isRPG = false;
                    // Example: the header "rpga=abc; Path=/" splits into "rpga=abc" and " Path=/";
                    // the first gives the name rpga, so the whole header string is stored and no
                    // further headers are scanned. The name is compared untrimmed, and a bare
                    // "rpga=" splits into one element and does not match, because split drops
                    // trailing empty strings.
                    for (String s : cookieStr.split(";")) {
                        String[] vars = s.split("=");

                        if (vars.length > 1) {
                            String name = vars[0];
                            if ("rpga".equals(name)) {
                                isRPG = true;
                            }
                        }
                        if (isRPG) {
                            break;
                        }
                    }

                    if (isRPG) {
                        CookieUtils.setCookie(domain, cookieStr);
                        break;
                    }
                }
            }
        }

        JSONObject json = null;
        try {
            // On invalid JSON the failure path runs with code 0 and json stays null, so no parsing
            // or dispatch happens, yet completionCallback below still fires.
            json = new JSONObject(apiResponse.body);
        } catch (JSONException e) {
            handleFailure(0, "Response is wrong style");
        }

        // Skipped after the first handled response, because successListener is nulled below.
        if (json != null && successListener != null) {
            final ActionSink listener = successListener;
            final String requestId = this.requestId;
            RewardAction rewardAction = (RewardAction) listener;
            // The registered action is parsed, not this one; if the id was already removed, for
            // example by a failure, nothing is parsed but successListener is still cleared.
            ApiAction action = (ApiAction) rewardAction.requests.get(requestId);
            if (action != null) {
                if (action instanceof MemberInfoAction) {
                    // The pending member-info flag is reset before parsing, so it is cleared even
                    // if parseResponse only partly fills the user.
                    rewardAction.memberInfoRequested = false;
                }
                Object result = action.parseResponse(json);
                rewardAction.requests.remove(requestId);
                if (result instanceof RakutenRewardUser) {
                    rewardAction.updateUser((RakutenRewardUser) result);
                } else if (result instanceof ActionResponse) {
                    RakutenRewardUser currentUser = RakutenReward.getInstance().getUser();
                    ActionResponse response = (ActionResponse) result;
                    MemberInfo member = response.member;
                    RakutenRewardUser updatedUser;
                    if (member != null) {
                        updatedUser = new RakutenRewardUser();
                        // Signed in only when signin is true and anonymous is false, the same rule
                        // MemberInfoAction applies.
                        updatedUser.setSignin(member.signedIn && !member.anonymous);
                        updatedUser.setPoint(member.point);
                        updatedUser.setUnclaimed(member.unclaimed);
                    } else {
                        updatedUser = null;
                    }
                    // Leaving this block early skips the warning about the present UI log
                    showAchievement: {
                        if (response.achieved) {
                            MissionAction mission = response.mission;
                            if (mission != null) {
                                MissionAchievementData data = mission.toAchievementData();
                                // The app listener is optional; within this branch the button
                                // manager is told about the unclaimed achievement in every case.
                                if (RakutenReward.getInstance().getListener() != null) {
                                    RakutenReward.getInstance().getListener().onUnclaimedAchievement(data);
                                }
                                RewardButtonManager.getInstance().onUnclaimedAchievement(data);
                                int type = mission.notificationType;
                                // Types 0 and CUSTOM skip both the built-in view and the
                                // present-UI log below.
                                if (type != 0 && type != NotificationType.CUSTOM) {
                                    RewardManager manager = RewardManager.getInstance();
                                    Context context = manager.getActivity();
                                    // A view is shown only with a live activity, UI enabled for
                                    // the app context and no overlay already showing.
                                    if (context != null && CookieUtils.isUiEnabled(context.getApplicationContext()) && mission.notificationType != 0
                                            && !manager.hasOverlay()) {
                                        int presentType = mission.notificationType;
                                        MissionAchievementData achievementData = mission.toAchievementData();
                                        ViewGroup view;
                                        ModalCallbacks modal;
                                        // The notification type goes through
                                        // PresentTypeMapper.ordinal and the switchMap table to a
                                        // style case from 1 to 4; any other value builds no view.
                                        switch (PresentStyleTable.switchMap[PresentTypeMapper.ordinal(presentType)]) {
                                            case 1:
                                                {
                                                    RewardModalView modalView = new RewardModalView(context, achievementData, manager);
                                                    view = modalView;
                                                    modal = modalView;
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    AchievementBannerView bannerView = new AchievementBannerView(context, achievementData, manager);
                                                    view = bannerView;
                                                    modal = bannerView;
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    Banner50View banner50View = new Banner50View(achievementData, manager, context);
                                                    view = banner50View;
                                                    modal = banner50View;
                                                    break;
                                                }
                                            case 4:
                                                {
                                                    Banner250View banner250View = new Banner250View(achievementData, manager, context);
                                                    view = banner250View;
                                                    modal = banner250View;
                                                    break;
                                                }
                                            default:
                                                view = null;
                                                modal = null;
                                                break;
                                        }
                                        // dialogView is overwritten even with null, so an unmapped
                                        // style clears the manager's reference.
                                        manager.dialogView = view;
                                        if (view != null) {
                                            // view and modal are always set together, so confirm
                                            // runs exactly when a view was built.
                                            modal.confirm();
                                        }
                                    }
                                    // The log is posted whenever this UI flag is on, even if no
                                    // view was shown above, for example because an overlay was
                                    // already up.
                                    if (RakutenReward.getInstance().isUiEnabled()) {
                                        String actionCode = mission.actionCode;
                                        String message = "Present UI post data is invalid";
                                        try {
                                            UiUrlBuilder builder = new UiUrlBuilder();
                                            AppConfig config = AppConfig.INSTANCE;
                                            builder.host = config.getProperty("rewardhost");
                                            builder.port = config.getProperty("rewardapiport");
                                            builder.setPath(config.getProperty("rewardpresentui"));
                                            String presentUiUrl = builder.build();
                                            // The log action gets its own random id and is
                                            // registered before posting, so onResponse can find
                                            // and remove it when its response arrives.
                                            String logRequestId = UUID.randomUUID().toString();
                                            ApiAction presentUiLog = new PresentUiLogAction(logRequestId, rewardAction, rewardAction);
                                            rewardAction.requests.put(logRequestId, presentUiLog);
                                            JSONObject body = new JSONObject();
                                            body.put(config.getProperty("rewardactioncode"), actionCode);
                                            presentUiLog.post(presentUiUrl, HeaderProvider.getHeaders(), body.toString());
                                            // A sent post leaves the labeled block and skips the
                                            // warning; either exception falls through to it, and a
                                            // JSONException keeps the default message.
                                            break showAchievement;
                                        } catch (InvalidLogUrlException e) {
                                            message = "Present UI log URL is invalid";
                                        } catch (JSONException e) {
                                        }
                                        Log.w("RakutenRewardAction", message);
                                    }
                                }
                            }
                        }
                    }
                    // Only a response with member data can change the user. The achievements list
                    // is copied from the current user because the member part carries none, and
                    // updateUser runs only when the result differs.
                    if (updatedUser != null) {
                        updatedUser.setAchievementsList(currentUser.getAchievementsList());
                        if (!currentUser.equals(updatedUser)) {
                            rewardAction.updateUser(updatedUser);
                        }
                    }
                    MissionAction mission = response.mission;
                    String actionCode;
                    // Falls back to the LogAction's own code when the response has no mission or
                    // the mission has no code; the cast holds because, in the shown code, only
                    // LogAction returns an ActionResponse.
                    if (mission == null || (actionCode = mission.actionCode) == null) {
                        actionCode = ((LogAction) action).actionCode;
                    }
                    RewardManager manager = RewardManager.getInstance();
                    InvalidDetail invalidDetail = response.invalidDetail;
                    Activity activity = manager.getActivity();
                    // The invalid-action window is saved only with a live activity and
                    // invalidAction true.
                    if (activity != null && invalidDetail != null && invalidDetail.invalidAction) {
                        InvalidActionInfo info = new InvalidActionInfo();
                        info.actionCode = actionCode;
                        info.invalidTill = invalidDetail.invalidTill;
                        // A one-shot executor runs the database write off the calling thread;
                        // calling shutdown right after execute lets the queued task finish and
                        // then ends the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        new Handler(Looper.getMainLooper());
                        DbWriteTask writeTask = new DbWriteTask(activity, info, 1);
                        executor.execute(new CallableRunner(writeTask, 9));
                        executor.shutdown();
                    }
                } else if (result instanceof MissionsResult) {
                    // Replaces the current user's achievements with the fetched list and pushes
                    // the same user object back.
                    RakutenRewardUser user = RakutenReward.getInstance().getUser();
                    user.setAchievementsList(((MissionsResult) result).missions);
                    rewardAction.updateUser(user);
                } else if (result instanceof MissionEventResult) {
                    RakutenMissionEvent.getInstance().updates(((MissionEventResult) result).missionMap);
                    RewardManager manager = RewardManager.getInstance();
                    // Records the time of this mission-event sync to the minute, in yyyyMMddHHmm
                    // form.
                    manager.lastSessionTime = CommonUtils.formatDate(new Date(), "yyyyMMddHHmm");
                }
            }
            // Cleared even if the id was not registered, so this action handles at most one
            // response.
            successListener = null;
        }

        if (completionCallback != null) {
            completionCallback.onComplete();
            completionCallback = null;
        }
    }

    @Override
    public void onFailure(final int errorStatus, final String errorMessage) {
        // Subclasses can intercept here; LogAction drops code 400 before it reaches handleFailure.
        handleFailure(errorStatus, errorMessage);
    }

    /**
     * Adds the stored cookie for the URL's scheme and host to the caller's header map, which is
     * changed in place; type 1 matches GET in HttpMethod.
     */
    public final void get(String url, Map<String, String> header) {
        try {
            java.net.URL cookieUrl = new java.net.URL(url);

            String protocol = cookieUrl.getProtocol();
            String host = cookieUrl.getHost();
            String domain = protocol + "://" + host;

            String rpgCookie = CookieUtils.getCookie(domain);
            header.put("Cookie", rpgCookie);

            // 1: GET
            final PostRequestTask task = new PostRequestTask(new URL(url), 1, header, this);
            task.execute();
        } catch (MalformedURLException e) {
            // A malformed URL only logs: no request is sent and no callback of this action runs.
            Log.w("RPGHttpClient", "URL style is wrong");
        }
    }

    /**
     * Unlike get, no stored cookie is added; the body string is sent as given, with type 2 for
     * POST.
     */
    public final void post(String url, Map<String, String> header, String data) {
        try {
            // 2: POST
            final PostRequestTask task = new PostRequestTask(new URL(url), 2, header, this);
            task.body = data;
            task.execute();
        } catch (MalformedURLException e) {
            Log.w("RPGHttpClient", "URL style is wrong");
        }
    }

    /**
     * Removes the registered action. For member info it resets the pending flag; for LogAction it
     * retries with a higher count up to the configured limit, then stores the failed action code.
     * listener is told in either case.
     */
    public final void handleFailure(int code, String errorMessage) {
        // on error
        if (errorListener != null) {

            final ActionRegistry failureListener = errorListener;
            final String requestId = this.requestId;
            new ErrorLog(errorMessage);
            RewardAction rewardAction = (RewardAction) failureListener;
            ApiAction action = (ApiAction) rewardAction.requests.get(requestId);
            if (action != null) {
                rewardAction.requests.remove(requestId);
                if (action instanceof MemberInfoAction) {
                    Log.d("RakutenRewardAction", "MemberInfo Request Failed");
                    rewardAction.memberInfoRequested = false;
                } else if (action instanceof LogAction) {
                    LogAction logAction = (LogAction) action;
                    Log.w("RakutenRewardAction", "LogAction failed for actionCode [" + logAction.actionCode + "]");
                    int retryCount = logAction.retryCount;
                    // Example with rewardactiontrytimes set to 3: failures at counts 0, 1 and 2
                    // repost with 1, 2 and 3, and the failure at count 3 stops retrying and hands
                    // the action code to StoreFailedActionCallback.
                    if (retryCount < Integer.parseInt(AppConfig.INSTANCE.getProperty("rewardactiontrytimes"))) {
                        String actionCode = logAction.actionCode;
                        retryCount++;
                        // postClaim receives the incremented count, while this action object is
                        // already out of the registry.
                        rewardAction.postClaim(actionCode, retryCount);
                    } else {
                        Log.d("RakutenRewardAction", "Action Failed: " + retryCount + " times");
                        RewardManager manager = RewardManager.getInstance();
                        String actionCode = logAction.actionCode;
                        Context context = manager.getActivity();
                        // Without a live activity, an action that has used up its retries is not
                        // stored.
                        if (context != null) {
                            Context applicationContext = context.getApplicationContext();
                            StoreFailedActionCallback storeCallback = new StoreFailedActionCallback(applicationContext, actionCode, 5);
                            new TaskRunner().execute(new DbMaintenanceTask(applicationContext, 0), storeCallback);
                        }
                    }
                }
            }
        }
        // Called even when errorListener was already null, for example on a second failure of the
        // same action.
        if (listener != null) {
            listener.onError(code);
        }

        // Cleared last, so a repeated failure reaches only listener.
        errorListener = null;
    }

}
