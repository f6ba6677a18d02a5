/*
 * Parses the list that maps event codes to action codes; onResponse hands the map to the
 * mission-event registry and stamps the sync time.
 */
package reward.action;

import android.util.Log;

import callback.ActionRegistry;
import callback.ActionSink;

import model.MissionEventResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MissionEventAction extends ApiAction {

    public MissionEventAction(String requestId, ActionSink successListener, ActionRegistry errorListener) {
        super(requestId, successListener, errorListener);
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        MissionEventResult missionEvent = new MissionEventResult();

        try {
            JSONArray eventMissionArray = json.getJSONArray("eventMissionMapping");
            // A bad entry stops the loop, and the entries already added are still returned.
            for (int i = 0; i < eventMissionArray.length(); i++) {
                JSONObject eventMission = eventMissionArray.getJSONObject(i);
                String eventCode = eventMission.getString("eventCode");
                String action = eventMission.getString("actionCode");
                missionEvent.missionMap.put(eventCode, action);
            }
        } catch (JSONException e) {
            Log.d("RPGMissionEventClient", "Missions json style is wrong");
        }

        return missionEvent;
    }
}
