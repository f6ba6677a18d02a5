/*
 * Parses the response to posting an action code into one ActionResponse: the success flag, an
 * optional achieved mission, member points and an invalid-action window. ApiAction.onResponse then
 * dispatches that result. The caller sets actionCode and retryCount on the instance. handleFailure
 * reads both to retry through postClaim, and onResponse falls back to actionCode when the response
 * names no mission.
 */
package reward.action;

import android.util.Log;

import detail.InvalidDetail;

import callback.ActionRegistry;
import callback.ActionSink;

import model.ActionResponse;
import model.MemberInfo;
import model.MissionAction;
import model.NotificationType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogAction extends ApiAction {
    public String actionCode;

    /**
     * Starts at 0; handleFailure compares it with the configured try limit before retrying.
     */
    public int retryCount = 0;

    public LogAction(String requestId, ActionSink successListener, ActionRegistry errorListener) {
        super(requestId, successListener, errorListener, null);
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        ActionResponse result = new ActionResponse();
        try {
            boolean success = json.getBoolean("success");
            result.success = success;

            // When success is false, achieved, mission and member stay unset, and only
            // invalidDetail is read.
            if (success) {
                boolean achieved = json.getBoolean("achieved");
                result.achieved = achieved;

                if (!json.isNull("mission")) {
                    // The mission is attached only after every field parses, so a missing key or a
                    // bad date leaves it null and also skips the member and invalidDetail parsing.
                    JSONObject mission = json.getJSONObject("mission");

                    MissionAction action = new MissionAction();
                    action.name = mission.getString("name");
                    action.actionCode = mission.getString("actionCode");
                    action.iconUrl = mission.getString("iconurl");
                    action.instruction = mission.getString("instruction");

                    String type = mission.getString("notificationtype");
                    action.notificationType = NotificationType.fromString(type);

                    action.point = mission.getInt("point");

                    String achievedDateStr = mission.getString("achieveddatestr");
                    // The achieved date has day precision, with pattern yyyyMMdd.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                    java.util.Date achievedDate = dateFormat.parse(achievedDateStr);
                    action.achievedDate = achievedDate;

                    result.mission = action;
                }

                if (!json.isNull("member")) {
                    JSONObject member = json.getJSONObject("member");
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.signedIn = member.getBoolean("signin");
                    memberInfo.anonymous = member.getBoolean("anonymous");
                    memberInfo.point = member.getInt("point");
                    memberInfo.unclaimed = member.getInt("unclaimed");
                    result.member = memberInfo;
                }
            }

            // Read whether success is true or false.
            if (!json.isNull("invalidDetail")) {
                JSONObject invalid = json.getJSONObject("invalidDetail");
                InvalidDetail invalidDetail = new InvalidDetail();
                invalidDetail.invalidAction = invalid.getBoolean("invalidAction");
                invalidDetail.invalidTill = invalid.getLong("invalidTill");
                result.invalidDetail = invalidDetail;
            }
        } catch (ParseException e) {
            Log.d("RPGActionClient", "Achievement date style is wrong");
        } catch (JSONException e) {
            Log.d("RPGActionClient", "Mission Action json style is wrong");
        }
        return result;
    }

    @Override
    public final void onFailure(int code, String message) {
        // A 400 skips handleFailure entirely: no retry, no store, no listener, and the action
        // stays in the registry.
        if (code == 400) {
            // a bad request is ignored
        } else {
            super.onFailure(code, message);
        }
    }
}
