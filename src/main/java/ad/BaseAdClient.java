/*
 * Sends a request to url with the builder's headers through PostRequestTask, registering itself as
 * the ApiCallback, and relays the outcome to responseHandler. A body is parsed here into a
 * JSONObject and given to the subclass's parseResponse, whose result goes to onResponse; task
 * failures pass through unchanged.
 */
package ad;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;

import callback.ApiCallback;
import model.ApiResponse;
import net.jalvovia.PostRequestTask;

/**
 * An ad API client: request() GETs its URL off the main thread, parseResponse turns the JSON
 * answer into the client's result, and the handler hears it on the main thread.
 */
public abstract class BaseAdClient implements ApiCallback {
    public final String url;
    public final RequestBuilder requestBuilder;
    public final ResponseHandler responseHandler;

    public BaseAdClient(String url, RequestBuilder requestBuilder, ResponseHandler responseHandler) {
        this.url = url;
        this.requestBuilder = requestBuilder;
        this.responseHandler = responseHandler;
    }

    public abstract Object parseResponse(JSONObject response);

    /**
     * A malformed url only logs a warning: no task starts and the handler is never called.
     */
    public final void request() {
        try {
            new PostRequestTask(new URL(url), 1, requestBuilder.headers(), this).execute();
        } catch (MalformedURLException e) {
            Log.w("AdSDKClient", "Ad API URL is wrong");
        }
    }

    @Override
    public final void onResponse(ApiResponse response) {
        JSONObject json;
        try {
            // A body that is not a JSON object, e.g. "[]", becomes onFailure with code 200, and
            // parseResponse is skipped.
            json = new JSONObject(response.body);
        } catch (JSONException e) {
            responseHandler.onFailure(200, "Response is not JSON");
            return;
        }
        responseHandler.onResponse(parseResponse(json));
    }

    @Override
    public final void onFailure(int code, String message) {
        responseHandler.onFailure(code, message);
    }
}
