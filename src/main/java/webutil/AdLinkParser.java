/*
 * Recognizes ad links by their protocol prefix and splits them into page URL, shop and item.
 */
package webutil;

import android.net.Uri;

import model.AdLink;
import sdk.config.AdConfig;

/**
 * Ad links of SDK pages: the ad-SDK browser protocol (AdConfig rewardadsdkprotocol) followed by
 * the page URL, whose shop_code and item_id parameters name the shop and item.
 */
public final class AdLinkParser {

    public static boolean isAdLink(String url) {
        return url != null && url.startsWith(AdConfig.instance.get("rewardadsdkprotocol"));
    }

    public static AdLink parse(String url) {
        if (!isAdLink(url)) {
            return null;
        }
        AdLink link = new AdLink();
        link.webUrl = url.substring(AdConfig.instance.get("rewardadsdkprotocol").length());
        Uri uri = Uri.parse(link.webUrl);
        link.shopCode = uri.getQueryParameter("shop_code");
        link.itemId = uri.getQueryParameter("item_id");
        return link;
    }
}
