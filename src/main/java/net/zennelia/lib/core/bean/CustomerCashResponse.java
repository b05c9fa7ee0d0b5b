/*
 * Response exposing payment_ids as a raw JSON element, leaving its shape to the caller.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonElement;

public class CustomerCashResponse extends Response {
    JsonElement payment_ids;

    public JsonElement getPaymentIds() {
        return payment_ids;
    }
}
