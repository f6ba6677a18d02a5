/*
 * Reads and writes cookies through the platform CookieManager singleton, so every WebView and
 * every getCookie caller sees the same store. The setters build cookie strings with an Expires
 * date from expires() and path /. clearCookies rewrites each named cookie with an expiry at the
 * epoch. The two switches read preferences through PrefsUtils, where a missing key counts as on.
 */
package cookie;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.config.AppConfig;
import common.CommonUtils;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import prefs.PrefsUtils;

/**
 * The SDK's cookies, kept in the WebView cookie store so that the SDK's pages and its API calls
 * share them (the member's rpga cookie, the app code, the SDK version, the last visit), and the two
 * user switches kept in preferences (UI shown, reward feature on).
 */
public final class CookieUtils {

    public static void initCookieManager() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static String getCookie(String domain) {
        return CookieManager.getInstance().getCookie(domain);
    }

    public static void setCookie(String domain, String cookie) {
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    /**
     * True once the server has given this member its rpga cookie.
     */
    public static boolean hasCookie(String host) {
        String cookies = getCookie(host);
        // getCookie returns text in the form "a=1; rpga=2", so the name is matched at the start or
        // after a space; "xrpga=" matches neither.
        return cookies != null && (cookies.startsWith("rpga=") || cookies.contains(" rpga="));
    }

    /**
     * Expires every cookie of the host.
     */
    public static void clearCookies(String host) {
        String cookies = getCookie(host);
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies.split(";")) {
            // For "rpga=x; appcode=y" this yields "rpga" and "appcode"; each is overwritten with
            // an empty value and an expiry at the epoch, so the store drops it.
            String name = cookie.split("=")[0].trim();
            if (!name.isEmpty()) {
                setCookie(host, name + "=; Expires=" + expires(new Date(0)) + "; path=/");
            }
        }
    }

    /**
     * Drops the cookies that have no expiry (the browsing session).
     */
    public static void resetCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    public static void refreshCookies(Context context) {
        CookieManager.getInstance().flush();
    }

    public static void setAppCodeCookie(String host, String appCode, Date expiry) throws UnsupportedEncodingException {
        // The app code is URL-encoded so that a space or ';' cannot end the cookie value early.
        setCookie(host, "appcode=" + URLEncoder.encode(appCode, "UTF-8") + "; Expires=" + expires(expiry) + "; path=/");
    }

    public static void setCommonCookie(String host, Date expiry) {
        setCookie(host, "sdkversion=" + RakutenReward.getInstance().getVersion() + "; Expires=" + expires(expiry) + "; path=/");
        setCookie(host, "platform=" + AppConfig.INSTANCE.getProperty("rewardadsdkplatform") + "; Expires=" + expires(expiry) + "; path=/");
    }

    public static void setVisitCookie(String host, Date expiry) {
        // The visit is stamped to the minute in the device time zone, while the expiry is written
        // in GMT.
        setCookie(host, "lastvisit=" + CommonUtils.formatDate(new Date(), "yyyyMMddHHmm") + "; Expires=" + expires(expiry) + "; path=/");
    }

    /**
     * Whether the SDK may show its views (pref "talsaria", set by setUiEnabled); on by default.
     */
    public static boolean isUiEnabled(Context context) {
        return PrefsUtils.getBoolean(context, AppConfig.INSTANCE.getProperty("talsaria"));
    }

    /**
     * Whether the reward feature is on (pref "rewardfeature"); off means the user opted out.
     */
    public static boolean isCookieEnabled(Context context) {
        return PrefsUtils.getBoolean(context, AppConfig.INSTANCE.getProperty("rewardfeature"));
    }

    public static String expires(Date date) {
        // Locale.US keeps day and month names in English, as the Expires attribute needs them; a
        // fresh formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // ever shared.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
