/*
 * Coupon client whose constructor also checks, after the superclass constructor runs, that the
 * inherited coupon store is non-null.
 */
package ad.coupon;

import java.util.Objects;

import ad.RequestBuilder;
import ad.ResponseHandler;

public final class CheckedCouponClient extends CouponClient {
    public CheckedCouponClient(String url, RequestBuilder requestBuilder, ResponseHandler responseHandler) {
        super(url, requestBuilder, responseHandler);
        Objects.requireNonNull(this.couponStore);
    }
}
