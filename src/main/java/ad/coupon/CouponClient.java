/*
 * Parses an ad server's JSON coupon response into CouponItem objects and appends them to one
 * CouponStore owned by the client. parseResponse only reads items when the status is "ok" and an
 * items array is present. Any JSON or date error stops the loop and is logged. The same store is
 * returned in every case, so items from earlier calls and items parsed before an error stay in it.
 */
package ad.coupon;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.RequestBuilder;
import ad.ResponseHandler;
import ad.BaseAdClient;

public class CouponClient extends BaseAdClient {
    /**
     * Created with the client and shared by every parseResponse call; the method only appends to
     * it and never clears it.
     */
    public final CouponStore couponStore = new CouponStore();

    public CouponClient(String url, RequestBuilder requestBuilder, ResponseHandler responseHandler) {
        super(url, requestBuilder, responseHandler);
    }

    @Override
    public final Object parseResponse(JSONObject response) {
        try {
            // Proceeds only when "status" is present and equals "ok" and "items" is present;
            // otherwise the store is returned unchanged.
            if (!(response.isNull("status") || !response.getString("status").equals("ok") || response.isNull("items"))) {
                JSONArray itemsArray = response.getJSONArray("items");
                // Expects timestamps such as 2000-01-01T12:00:00.000, with milliseconds and no
                // zone suffix, so they are read in the default time zone.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemJson = itemsArray.getJSONObject(i);
                    CouponItem couponItem = new CouponItem();
                    // Several keys are read without being stored; a missing key is skipped, but a
                    // value of the wrong type still throws and ends the loop.
                    if (!itemJson.isNull("item_id")) {
                        itemJson.getString("item_id");
                    }
                    if (!itemJson.isNull("item_name")) {
                        couponItem.name = itemJson.getString("item_name");
                    }
                    if (!itemJson.isNull("item_price")) {
                        couponItem.price = itemJson.getInt("item_price");
                    }
                    if (!itemJson.isNull("item_image_url")) {
                        couponItem.imageUrl = itemJson.getString("item_image_url");
                    }
                    if (!itemJson.isNull("redirect_url")) {
                        itemJson.getString("redirect_url");
                    }
                    if (!itemJson.isNull("discount_type")) {
                        itemJson.getInt("discount_type");
                    }
                    if (!itemJson.isNull("discount_amount")) {
                        couponItem.discountAmount = itemJson.getInt("discount_amount");
                    }
                    if (!itemJson.isNull("shop_id")) {
                        itemJson.getString("shop_id");
                    }
                    if (!itemJson.isNull("shop_mng_id")) {
                        itemJson.getString("shop_mng_id");
                    }
                    if (!itemJson.isNull("shop_name")) {
                        itemJson.getString("shop_name");
                    }
                    if (!itemJson.isNull("start_time")) {
                        // The parsed start time is not kept, yet a malformed value raises
                        // ParseException and stops processing of this and all later items.
                        simpleDateFormat.parse(itemJson.getString("start_time"));
                    }
                    if (!itemJson.isNull("end_time")) {
                        couponItem.endTime = simpleDateFormat.parse(itemJson.getString("end_time"));
                    }
                    if (!itemJson.isNull("sc_clid")) {
                        itemJson.getString("sc_clid");
                    }
                    // Price after the discount.
                    couponItem.discountedPrice = couponItem.price - couponItem.discountAmount;
                    // With price 1000 and discount 200, discountedPrice is 800; the item is added
                    // only after every field has been read without error.
                    this.couponStore.items.add(couponItem);
                }
            }
        } catch (JSONException unused) {
            Log.w("AdSDKCouponClient", "Coupon response format is wrong");
        } catch (ParseException unused2) {
            Log.w("AdSDKCouponClient", "Coupon date format is wrong");
        } catch (IllegalArgumentException unused3) {
            Log.w("AdSDKCouponClient", "Dateformat is wrong");
        }
        return this.couponStore;
    }
}
