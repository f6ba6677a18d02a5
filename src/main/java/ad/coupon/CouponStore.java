/*
 * Holds coupons in one mutable list, in insertion order; it starts empty.
 */
package ad.coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons a coupon client has read.
 */
public final class CouponStore {
    public final List<CouponItem> items = new ArrayList<>();
}
