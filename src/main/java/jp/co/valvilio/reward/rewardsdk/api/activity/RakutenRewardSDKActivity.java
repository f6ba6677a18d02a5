/*
 * onCreate makes a WebView the content and configures it. It then attaches both bridges and the
 * default clients, shows the loading overlay and loads webUrl through loadWebViewWithURL, which
 * later loads from the bridge also use.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.os.Bundle;
import android.webkit.WebView;

import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKDeeplinkJS;
import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKJS;
import jp.co.valvilio.reward.rewardsdk.api.web.DefaultChromeClient;

/**
 * The SDK's portal screen: a WebView showing "weburl" (the mission portal, sign-in or a claim
 * page) with the SDK's user agent and X-RakutenRewardApp header, the loading overlay until the
 * page is shown, and the SDK's two JavaScript bridges for its pages.
 */
public class RakutenRewardSDKActivity extends RakutenRewardBrowserBaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = new WebView(this);
        setContentView(webView);
        configureWebView();
        // Both bridges are attached before the first load, since a WebView exposes an added
        // interface only to pages loaded afterwards.
        webView.addJavascriptInterface(new RakutenRewardSDKJS(this), "RakutenRewardSDKJS");
        webView.addJavascriptInterface(new RakutenRewardSDKDeeplinkJS(this), "RakutenRewardSDKDeeplinkJS");
        webView.setWebViewClient(new DefaultWebViewClient());
        webView.setWebChromeClient(new DefaultChromeClient());
        showLoadingView();
        loadWebViewWithURL(webUrl);
    }

    /**
     * Shows the URL here; the bridge calls it from its own thread, so the load runs on the UI thread.
     */
    public void loadWebViewWithURL(String url) {
        // webUrl changes at once on the calling thread, while the load itself waits for the UI
        // thread.
        webUrl = url;
        runOnUiThread(() -> loadUrlWithHeaders(url));
    }
}
