/*
 * Reads the success flag of the present-UI log response; the Boolean result matches no dispatch
 * branch, so onResponse only unregisters the action.
 */
package reward.action;

import android.util.Log;

import callback.ActionRegistry;
import callback.ActionSink;

import org.json.JSONException;
import org.json.JSONObject;

public final class PresentUiLogAction extends ApiAction {

    public PresentUiLogAction(String requestId, ActionSink successListener, ActionRegistry errorListener) {
        super(requestId, successListener, errorListener);
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        // Stays false when the key is missing or not a boolean.
        boolean result = false;
        try {
            result = json.getBoolean("success");
        } catch (JSONException e) {
            Log.d("RPGPresentUILogClient", "Present UI log response json style is wrong");
        }

        return result;
    }
}
