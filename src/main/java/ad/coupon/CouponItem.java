/*
 * Plain mutable holder with no checks, so discountedPrice is never computed from price and
 * discountAmount here.
 */
package ad.coupon;

import java.util.Date;

/**
 * A coupon of the ad API: the item, its price before and after the discount, and when it ends.
 */
public final class CouponItem {
    public String name;
    public String imageUrl;
    public int price;
    public int discountAmount;
    public int discountedPrice;
    public Date endTime;
}
