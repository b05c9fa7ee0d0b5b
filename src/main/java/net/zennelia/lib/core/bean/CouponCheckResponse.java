/*
 * Response exposing the coupon as a raw JSON object, without mapping it to a type.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

public class CouponCheckResponse extends Response {

    JsonObject coupon;

    public JsonObject getCoupon() {
        return coupon;
    }
}
