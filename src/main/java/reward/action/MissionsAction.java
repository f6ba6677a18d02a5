/*
 * Parses the mission list into achievement data, which onResponse puts on the current user. It
 * also hands the raw JSON to a completion callback that is a JsonResponseCallback.
 */
package reward.action;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import callback.ActionRegistry;
import callback.ActionSink;
import callback.CompletionCallback;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

import model.MissionsResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MissionsAction extends ApiAction {

    public MissionsAction(String requestId, ActionSink successListener, ActionRegistry errorListener, CompletionCallback completionCallback) {
        super(requestId, successListener, errorListener, completionCallback);
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        MissionsResult result = new MissionsResult();

        List<MissionAchievementData> missions = new ArrayList<>();

        try {
            JSONArray array = json.getJSONArray("missions");

            for (int i = 0; i < array.length(); i++) {
                JSONObject mission = array.getJSONObject(i);

                MissionAchievementData missionAchievementData = new MissionAchievementData();
                missionAchievementData.setName(mission.getString("name"));
                missionAchievementData.setAction(mission.getString("actionCode"));
                missionAchievementData.setIconurl(mission.getString("iconurl"));
                missionAchievementData.setInstruction(mission.getString("instruction"));
                missionAchievementData.setPoint(mission.getInt("point"));

                String notificationtype = mission.getString("notificationtype");
                missionAchievementData.setNotificationtype(notificationtype);
                // Only the exact uppercase text CUSTOM marks a mission as custom.
                missionAchievementData.setCustom("CUSTOM".equals(notificationtype));

                missions.add(missionAchievementData);
            }
        } catch (JSONException e) {
            // A bad entry stops the loop but keeps the earlier missions; the result list is set
            // even when empty.
            Log.d("RPGMissionsClient", "Missions json style is wrong");
        }

        result.missions = missions;
        // Runs inside parsing, before onResponse calls onComplete on the same callback; true and
        // status 200 are fixed here, whatever the response held.
        if (completionCallback instanceof JsonResponseCallback) {
            ((JsonResponseCallback) completionCallback).execute(true, json, 200);
        }

        return result;
    }
}
