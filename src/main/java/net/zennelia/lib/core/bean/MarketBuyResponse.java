/*
 * Response mapping key doc_status to status and keeping info as a raw JsonObject, both read
 * through getters.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MarketBuyResponse extends Response {
    @SerializedName("doc_status")
    String status;

    @SerializedName("info")
    JsonObject info;

    public String getStatus() {
        return status;
    }

    public JsonObject getInfo() {
        return info;
    }
}
