/*
 * Callback that gets a request's success flag, its JSON answer and its status code; the inherited
 * completion call is left empty.
 */
package reward.action;

import org.json.JSONObject;

import callback.CompletionCallback;

/**
 * Receives the JSON answer of a request (MissionsAction hands it on from parseResponse). It rides
 * in the action's completion slot, where the completion itself needs nothing more.
 */
public interface JsonResponseCallback extends CompletionCallback {
    void execute(boolean success, JSONObject response, int statusCode);

    @Override
    default void onComplete() {
    }
}
