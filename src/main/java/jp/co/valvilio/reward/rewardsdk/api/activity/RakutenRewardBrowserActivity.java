/*
 * onCreate reads the shop and item extras, builds the WebView, attaches the deeplink bridge and
 * the default clients, shows the overlay and loads the page. Unlike the portal screen, it attaches
 * no second bridge.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.os.Bundle;
import android.webkit.WebView;

import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKDeeplinkJS;
import jp.co.valvilio.reward.rewardsdk.api.web.DefaultChromeClient;

/**
 * The SDK's browser for links of its pages and ads: shows "weburl" with the SDK's header and the
 * loading overlay until the page is shown; an ad link also names its "shop_code" and "item_id".
 * Its pages reach the deeplink bridge.
 */
public class RakutenRewardBrowserActivity extends RakutenRewardBrowserBaseActivity {
    public String shopCode;
    public String itemId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras that are absent leave these fields null.
        shopCode = getIntent().getStringExtra("shop_code");
        itemId = getIntent().getStringExtra("item_id");
        webView = new WebView(this);
        setContentView(webView);
        configureWebView();
        // The bridge is attached before the first load, so the first page can already call it.
        webView.addJavascriptInterface(new RakutenRewardSDKDeeplinkJS(this), "RakutenRewardSDKDeeplinkJS");
        webView.setWebViewClient(new DefaultWebViewClient());
        webView.setWebChromeClient(new DefaultChromeClient());
        showLoadingView();
        loadUrlWithHeaders(webUrl);
    }
}
