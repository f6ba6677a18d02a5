package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.os.Bundle;
import android.webkit.WebView;

import jp.co.valvilio.reward.rewardsdk.api.web.DefaultChromeClient;

/**
 * The SDK's portal screen: a WebView showing "weburl" (the mission portal, sign-in or a claim
 * page) with the SDK's user agent and X-RakutenRewardApp header.
 */
public class RakutenRewardSDKActivity extends RakutenRewardBrowserBaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = new WebView(this);
        setContentView(webView);
        configureWebView();
        webView.setWebViewClient(new DefaultWebViewClient());
        webView.setWebChromeClient(new DefaultChromeClient());
        loadWebViewWithURL(webUrl);
    }

    public void loadWebViewWithURL(String url) {
        webUrl = url;
        loadUrlWithHeaders(url);
    }
}
