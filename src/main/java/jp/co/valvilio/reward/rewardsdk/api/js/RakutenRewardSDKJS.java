/*
 * Methods exposed to page JavaScript through JavascriptInterface, letting reward web pages read
 * and change the SDK feature and UI flags, close their screen, and open sign-in, internal or
 * external URLs. Navigation calls act only when the context is an Activity. Internal URLs reuse
 * the existing WebView when the host is the SDK activity. The WebView invokes these methods on its
 * own background thread, not on the main thread.
 */
package jp.co.valvilio.reward.rewardsdk.api.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.config.AppConfig;

import url.UiUrlBuilder;

import cookie.CookieUtils;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;

import errors.InvalidLogUrlException;

import prefs.PrefsUtils;

public class RakutenRewardSDKJS {

    public final Context context;

    public RakutenRewardSDKJS(Context context) {
        this.context = context;
    }

    /**
     * the WebView's status of feature setting
     */
    @JavascriptInterface
    public void setRakutenRewardSDKFeatureEnabled(boolean enabled) {
        // The value is persisted first under the feature preference key, then mirrored as the
        // inverse opted-out state.
        PrefsUtils.saveBoolean(context.getApplicationContext(), AppConfig.INSTANCE.getProperty("rewardfeature"), enabled);
        RakutenReward.getInstance().setOptedOut(!enabled);
    }

    /**
     * Close Current WebView
     */
    @JavascriptInterface
    public void closeWebViewActivityForRakutenRewardSDK() {
        if (this.context instanceof Activity) {
            // Cookies are reset before the activity finishes; a non-Activity context does neither.
            CookieUtils.resetCookies();
            ((Activity) this.context).finish();
        }
    }

    /**
     * @return true if this SDK's capability/Feature is enabled, otherwise false
     */
    @JavascriptInterface
    public boolean isRakutenRewardSDKFeatureEnabled() {
        // The answer comes from CookieUtils rather than from the value saved by the setter above.
        boolean featureEnabled = CookieUtils.isCookieEnabled(context.getApplicationContext());
        return featureEnabled;
    }

    /**
     * the WebView's status of UI setting
     */
    @JavascriptInterface
    public void setRakutenRewardSDKUserInterfaceShowEnabled(boolean enabled) {
        RakutenReward.getInstance().setUiEnabled(context.getApplicationContext(), enabled);
    }
    
    /**
     * Load the sign-in page in the SDK activity
     */
    @JavascriptInterface
    public void openSigninBrowser() {
        try {
            UiUrlBuilder urlBuilder = new UiUrlBuilder();
            AppConfig config = AppConfig.INSTANCE;
            urlBuilder.host = config.getProperty("rewardhost");
            urlBuilder.port = config.getProperty("rewardapiport");
            urlBuilder.setPath(config.getProperty("rewardsignin"));
            String url = urlBuilder.build();
            // The sign-in URL is loaded only inside the SDK activity; from any other host the call
            // does nothing.
            if (this.context instanceof Activity && (((Activity) this.context) instanceof RakutenRewardSDKActivity)) {
                ((RakutenRewardSDKActivity) ((Activity) this.context)).loadWebViewWithURL(url);
            }
        } catch (InvalidLogUrlException ex) {
            Log.w("RakutenRewardSDKJS", "MemberInfo URL is invalid");
        }

    }

    /**
     * Load the URL in the SDK activity, or else open it in a browser activity
     * @param url targeturl
     */
    @JavascriptInterface
    public void openWebViewActivityForRakutenRewardSDK(String url) {
        // Inside the SDK activity the current WebView loads the URL in place; otherwise a separate
        // browser activity is started.
        if (this.context instanceof Activity && (((Activity) this.context) instanceof RakutenRewardSDKActivity)) {
            ((RakutenRewardSDKActivity) ((Activity) this.context)).loadWebViewWithURL(url);
        } else {
            Intent intent = new Intent(this.context, RakutenRewardBrowserActivity.class);
            intent.putExtra("weburl", url);
            // A non-Activity context gets no browser at all, since the intent is built but never
            // started.
            if (this.context instanceof Activity) {
                this.context.startActivity(intent);
            }
        }
    }

    /**
     * Launch a External App or WebBrowser to show targeturl
     * @param targeturl The WebUrl to be loaded by external app
     */
    @JavascriptInterface
    public void openExternalForRakutenRewardSDK(String targeturl) {
        // ACTION_VIEW lets the system choose an installed app or browser for the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(targeturl);
        intent.setData(uri);
        if (this.context instanceof Activity) {
            this.context.startActivity(intent);
        }
    }

    /**
     * @return true if this SDK's UI is enabled, otherwise false
     */
    @JavascriptInterface
    public boolean isRakutenRewardSDKUserInterfaceShowEnabled() {
        // Read from CookieUtils through the application context, not from the RewardConfiguration
        // field.
        boolean uiEnabled = CookieUtils.isUiEnabled(this.context.getApplicationContext());
        return uiEnabled;
    }

}
