/*
 * Sends a client error report and takes the answer's success field as the action's result.
 */
package reward.action;

import callback.ActionRegistry;
import callback.ActionSink;

import org.json.JSONObject;

/**
 * Posts a client error report; the answer only says whether it was taken.
 */
public final class ClientErrorAction extends ApiAction {

    public ClientErrorAction(String requestId, ActionSink successListener, ActionRegistry errorListener) {
        super(requestId, successListener, errorListener);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        // optBoolean gives false when success is missing or cannot be read as a boolean.
        return json.optBoolean("success");
    }
}
