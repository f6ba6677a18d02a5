/*
 * JavaScript bridge for deep links that starts the browser activity, passing the page's URL, shop
 * code and item id as intent extras.
 */
package jp.co.valvilio.reward.rewardsdk.api.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;

public class RakutenRewardSDKDeeplinkJS {

    /**
     * The browser can only be launched when this is an Activity.
     */
    public final Context context;

    public RakutenRewardSDKDeeplinkJS(Context context) {
        this.context = context;
    }

    /**
     * Extras use the keys weburl, shop_code and item_id; null arguments are passed through as null
     * extras.
     */
    public final Intent buildBrowserIntent(String url, String shopCode, String itemId) {
        Intent intent = new Intent(context, RakutenRewardBrowserActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("shop_code", shopCode);
        intent.putExtra("item_id", itemId);
        return intent;
    }

    /**
     * Launch a WebView to show url passed
     * 
     * @param url The Url to be loaded
     * @param shopCode The shop code to be loaded
     * @param itemId The item id to be loaded
     */
    @JavascriptInterface
    public void openWebViewActivityForRakutenRewardSDK(String url, String shopCode, String itemId) {
        // Only an Activity context starts the browser; any other context makes the call a no-op.
        if (context instanceof Activity && (((Activity) context) instanceof RakutenRewardSDKActivity)) {
            ((Activity) context).startActivity(buildBrowserIntent(url, shopCode, itemId));
        } else if (context instanceof Activity) {
            context.startActivity(buildBrowserIntent(url, shopCode, itemId));
        }
    }

}
