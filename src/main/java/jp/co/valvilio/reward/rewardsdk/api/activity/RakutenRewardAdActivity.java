package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import model.AdLink;
import webutil.AdLinkParser;

public class RakutenRewardAdActivity extends DisplayActivity {
    /**
     * Does nothing when the string does not parse as an ad link.
     */
    public final void openRewardAd(String str) {
        AdLink parse = AdLinkParser.parse(str);
        if (parse != null) {
            Intent intent = new Intent(this, RakutenRewardBrowserActivity.class);
            intent.putExtra("weburl", parse.webUrl);
            intent.putExtra("shop_code", parse.shopCode);
            intent.putExtra("item_id", parse.itemId);
            startActivity(intent);
        }
    }

    public final void openExternalUrl(WebView webView, String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(str));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            Log.w("RakutenReward", "Cannot open this URL style");
        }
    }
}
