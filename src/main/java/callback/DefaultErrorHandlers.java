/*
 * One shared instance that only logs the failure code as a warning; nothing else runs, so the
 * portal stays closed.
 */
package callback;

import android.util.Log;

/**
 * Error callback of the member-info request made before opening the portal.
 */
public final class DefaultErrorHandlers implements ErrorCallback {
    public static final DefaultErrorHandlers OPEN_PAGE_ERROR = new DefaultErrorHandlers();

    @Override
    public void onError(int code) {
        Log.w("RakutenRewardAction", "Member info failed, the portal is not opened: " + code);
    }
}
