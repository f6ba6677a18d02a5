/*
 * Logging happens in the constructor, so creating an instance is enough; the message stays
 * readable afterwards.
 */
package errors;

import android.util.Log;

/**
 * Logs the message of a failed SDK request when it is made.
 */
public final class ErrorLog {
    public final String message;

    public ErrorLog(String message) {
        this.message = message;
        Log.d("RakutenRewardSDK", "Request failed: " + message);
    }
}
