/*
 * Gives subclasses two ways to leave an in-app page. An ad link is parsed and opened in
 * RakutenRewardBrowserActivity, with its web URL, shop code and item id passed as extras. Any
 * other URL is handed to the system as a VIEW intent.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import model.AdLink;
import webutil.AdLinkParser;

public class RakutenRewardAdActivity extends DisplayActivity {
    public final void openRewardAd(String url) {
        // When the parser cannot turn the URL into an AdLink it yields null, and nothing is
        // started.
        AdLink link = AdLinkParser.parse(url);
        if (link != null) {
            Intent intent = new Intent(this, RakutenRewardBrowserActivity.class);
            intent.putExtra("weburl", link.webUrl);
            intent.putExtra("shop_code", link.shopCode);
            intent.putExtra("item_id", link.itemId);
            startActivity(intent);
        }
    }

    public final void openExternalUrl(WebView webView, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The launch goes through the WebView's context, which need not be an activity; NEW_TASK
        // lets startActivity work from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            Log.w("RakutenReward", "Cannot open this URL style");
        }
    }
}
