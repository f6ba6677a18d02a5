/*
 * Turns either WebView error callback into one JSON shape with type onReceivedError, so the
 * listener reads both alike.
 */
package webutil;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON text of an SDK web page error, as handed to the app's web error listener.
 */
public final class ErrorLogFormatter {

    public static String format(int code, String description, String url) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "onReceivedError");
        json.put("code", code);
        json.put("description", description);
        // org.json drops a key that is put with null, so a null description or url is left out.
        json.put("url", url);
        return json.toString();
    }

    public static String format(WebResourceRequest request, WebResourceError error) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "onReceivedError");
        addRequestDetails(request, json);
        // A null error leaves code and description out, so only type and the request fields
        // remain.
        if (error != null) {
            json.put("code", error.getErrorCode());
            // String.valueOf turns a null description into the text "null" instead of dropping the
            // key.
            json.put("description", String.valueOf(error.getDescription()));
        }
        return json.toString();
    }

    public static void addRequestDetails(WebResourceRequest request, JSONObject json) throws JSONException {
        if (request != null) {
            json.put("url", String.valueOf(request.getUrl()));
            json.put("method", request.getMethod());
            json.put("mainFrame", request.isForMainFrame());
        }
    }
}
