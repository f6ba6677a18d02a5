package promo;

import callback.ActionRegistry;
import callback.ActionSink;

import org.json.JSONObject;

import reward.action.ApiAction;

/**
 * Posts a client error report; the answer only says whether it was taken.
 */
public final class PromoAction extends ApiAction {

    public PromoAction(String requestId, ActionSink successListener, ActionRegistry errorListener) {
        super(requestId, successListener, errorListener);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        return json.optBoolean("success");
    }
}
