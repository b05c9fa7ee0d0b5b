/*
 * Response whose details object arrives under key info or client and is kept as a raw JsonObject,
 * plus a BigDecimal debt.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class InfoResponse extends Response {

    @SerializedName(alternate = {"client"}, value = "info")
    JsonObject info;

    BigDecimal debt;

    public JsonObject getInfo() {
        return info;
    }

    public BigDecimal getDebt() {
        return debt;
    }
}
