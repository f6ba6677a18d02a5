/*
 * Static builders of request header maps. getHeaders sets the JSON content type, the SDK version
 * and, when known, the encoded app code; actionHeaders adds the cookie stored for the reward host.
 */
package flags;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.reward.RewardApp;
import cookie.CookieUtils;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

/**
 * Request headers of the SDK's API calls, and the X-RakutenRewardApp header value (the app code).
 */
public final class HeaderProvider {

    /**
     * A fresh, mutable map each call, so that a caller may add to it.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-RakutenRewardSDK", RakutenReward.getInstance().getVersion());
        String app = getRewardAppHeader();
        // If no app is registered or it has no app code, the header is left out rather than sent
        // empty.
        if (app != null) {
            headers.put("X-RakutenRewardApp", app);
        }
        return headers;
    }

    /**
     * A posted action is credited to the member, so it carries the member's cookie (post() adds
     * none of its own).
     */
    public static Map<String, String> actionHeaders(String actionCode) {
        Map<String, String> headers = getHeaders();
        String cookie = CookieUtils.getCookie(AppConfig.INSTANCE.getProperty("rewardhost"));
        // With no stored cookie, the Cookie header is left out rather than sent empty.
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    public static String getRewardAppHeader() {
        RewardApp app = RewardApp.instance;
        return app == null || app.appCode == null ? null : encode(app.appCode);
    }

    public static String encode(String value) {
        try {
            // Form encoding turns "my app" into "my+app". UTF-8 always exists, so the fallback to
            // the raw value is there only because the checked exception must be caught.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
