/*
 * webView stays null until something assigns it, and requestAd does nothing before then. requestAd
 * builds the ad URL from the AppConfig host, port and path, adds the size, app code, SDK version
 * and platform parameters, loads it and then calls attachToWindow. Every link the ad page follows
 * opens in the browser activity instead of the ad view.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.config.AppConfig;
import app.reward.RewardApp;
import errors.InvalidLogUrlException;
import flags.HeaderProvider;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import url.UiUrlBuilder;

/**
 * Base of the SDK's ad views: a layout holding the ad's WebView (made by the subclass in
 * initViews). requestAd loads the ad of apiSize from the ad API (AppConfig rewardadapihost) into
 * the WebView, then attachToWindow lets a view that floats over a window add itself there.
 */
public class RakutenAdCommonView extends LinearLayout {
    public WebView webView;
    public String apiSize;
    public boolean useAppContext;

    public RakutenAdCommonView(Context context) {
        super(context);
    }

    public RakutenAdCommonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RakutenAdCommonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Does nothing in this class and leaves webView as it is.
     */
    public void initViews() {
    }

    /**
     * Lets the ad page run its script and keep its cookies; a tapped ad opens in the SDK's browser
     * activity, started from the given context.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(final Context context) {
        // Third-party cookies are accepted so that the ad page can use cookies of hosts other than
        // its own.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(context, RakutenRewardBrowserActivity.class);
                intent.putExtra("weburl", url);
                // NEW_TASK is required when the context is not an activity, such as an application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Does nothing in this class; requestAd calls it only after the load has started without an
     * exception.
     */
    public void attachToWindow() {
    }

    public void requestAd() {
        // With no WebView there is nothing to load into, so no request is made.
        if (webView == null) {
            return;
        }
        AppConfig config = AppConfig.INSTANCE;
        UiUrlBuilder builder = new UiUrlBuilder();
        builder.host = config.getProperty("rewardadapihost");
        builder.port = config.getProperty("rewardadapiport");
        builder.setPath(config.getProperty("rewardsdkadsdkinfov2"));
        builder.addParam("size", apiSize);
        String appCode = RewardApp.getInstance(getContext().getApplicationContext()).appCode;
        if (appCode != null) {
            // The app code is encoded first; with no app code, the parameter is left out.
            builder.addParam("appcode", HeaderProvider.encode(appCode));
        }
        builder.addParam("sdkversion", RakutenReward.getInstance().getVersion());
        builder.addParam("platform", config.getProperty("rewardadsdkplatform"));
        try {
            webView.loadUrl(builder.build());
            // Reached only when build succeeds, so a view whose URL failed is never attached.
            attachToWindow();
        } catch (InvalidLogUrlException e) {
            Log.w("RakutenAdView", "Ad URL is wrong");
        }
    }
}
