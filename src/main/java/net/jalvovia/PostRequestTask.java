/*
 * Sends one HTTP request off the main thread and delivers the outcome to an ApiCallback.
 * doInBackground returns the body text on 200, an empty string on 400, and null for any other code
 * or exception. onPostExecute maps these results to onResponse, onFailure(400, "Bad Request") and
 * onFailure(200, "Connection failed"). When the isAnalytics() flag is off, the process-wide
 * default CookieHandler is swapped for an accept-all CookieManager during the request and then
 * restored. When the flag is on, the URL is passed to AnalyticsTracker instead. Set-Cookie values
 * from a 200 response travel to the callback through the cookies field.
 */
package net.jalvovia;

import android.os.AsyncTask;
import android.util.Log;

import analytics.AnalyticsTracker;
import callback.ApiCallback;
import model.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import reward.action.HttpMethod;

public final class PostRequestTask extends AsyncTask<String, Void, String> {
    public final URL url;
    public final int method;
    /**
     * Written on the background thread only for a 200 response, and read in onPostExecute.
     */
    public List<String> cookies;
    /**
     * Must be set before execute() to be sent; the local variable of the same name in
     * doInBackground is the response buffer, hence this.body there.
     */
    public String body;
    public ApiCallback callback;
    public Map<String, String> headers;

    /**
     * headers is iterated without a null check. A null map makes doInBackground end in the generic
     * catch with a null result, which is then reported as "Connection failed".
     */
    public PostRequestTask(URL url, int httpMethod, Map headers, ApiCallback listener) {
        callback = listener;
        method = httpMethod;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final String doInBackground(String... params) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        ByteArrayOutputStream body = null;
        String res = null;
        HttpURLConnection conn = null;
        CookieHandler handle = null;

        try {
            if (!RakutenReward.getInstance().isAnalytics()) {
                // Saves the current default handler, possibly null, so it can be put back after
                // the request.
                handle = CookieHandler.getDefault();
                CookieManager manager = new CookieManager();
                manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(manager);
            } else {
                String urls = this.url.toString();
                AnalyticsTracker.trackUrl(urls);
            }
            conn = url == null ? null : (HttpURLConnection) url.openConnection();
            if (conn != null) {
                conn.setRequestMethod(HttpMethod.methodName(method));
                conn.setReadTimeout(8000);
                conn.setConnectTimeout(8000);
                conn.setRequestProperty("Connection", "close");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }

                // Method 2 sends the request body
                if (method == 2) {
                    // No explicit connect() here: getOutputStream, or getResponseCode when body is
                    // null, opens the connection.
                    conn.setDoOutput(true);
                    if (this.body != null) {
                        outputStream = conn.getOutputStream();
                        outputStream.write(this.body.getBytes());
                        outputStream.flush();
                    }
                } else {
                    conn.connect();
                }

                final int conResCode = conn.getResponseCode();
                Log.d("RakutenRewardSDK", "API response code: " + conResCode);
                if (!RakutenReward.getInstance().isAnalytics()) {
                    // Restored as soon as the response code arrives; the finally block sets the
                    // same handler again, which has no further effect.
                    CookieHandler.setDefault(handle);
                }
                if (conResCode == 200) {
                    inputStream = conn.getInputStream();
                    byte[] buf = new byte[8096];
                    body = new ByteArrayOutputStream();
                    while (true) {
                        int readLen = inputStream.read(buf);
                        if (readLen <= 0) {
                            break;
                        }
                        body.write(buf, 0, readLen);
                    }
                    // Map.get yields null when the response carries no header under this key.
                    cookies = conn.getHeaderFields().get("set-cookie");
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    res = new String(body.toByteArray());

                } else if (conResCode == 400) {
                    inputStream = conn.getErrorStream();
                    if (inputStream != null) {
                        byte[] buf = new byte[8096];
                        while (true) {
                            int readLen = inputStream.read(buf);
                            if (readLen <= 0) {
                                break;
                            }
                        }
                    }
                    // The empty string marks a 400 for onPostExecute. A 200 with an empty body is
                    // indistinguishable from it and is also reported as "Bad Request".
                    res = "";
                } else {
                    // Any other status leaves res null, which onPostExecute reports as "Connection
                    // failed".
                    inputStream = conn.getErrorStream();
                    if (inputStream != null) {
                        byte[] buf = new byte[8096];
                        while (true) {
                            int readLen = inputStream.read(buf);
                            if (readLen <= 0) {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.d("RakutenRewardSDK", "Connection failed");
        } catch (Exception e) {
            // Runtime failures, such as a null headers map, end here with res still null.
            Log.w("RakutenRewardSDK", "Unknown exception");
        } finally {
            // A failed connection throws before the restore above, so it is restored here too.
            if (!RakutenReward.getInstance().isAnalytics()) {
                CookieHandler.setDefault(handle);
            }
            if (body != null) {
                try {
                    body.close();
                } catch (IOException e) {
                    Log.d("RakutenRewardSDK", "Body close failed");
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.d("RakutenRewardSDK", "OutputStream close failed");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.d("RakutenRewardSDK", "InputStream close failed");
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return res;
    }

    @Override
    public final void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null result is reported with code 200 whatever status the server actually returned.
        if (s == null) {
            if (callback != null) {
                callback.onFailure(200, "Connection failed");
            }
        } else if (s.isEmpty() && callback != null) {
            callback.onFailure(400, "Bad Request");
        } else if (callback != null) {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.cookies = cookies;
            apiResponse.url = this.url;
            apiResponse.body = s;
            callback.onResponse(apiResponse);
        }
        // Clearing callback means it is invoked at most once and the task keeps no reference to
        // the caller afterwards.
        callback = null;
    }
}
