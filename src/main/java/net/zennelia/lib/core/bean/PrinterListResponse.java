/*
 * Wraps a JSON list element that callers read either as an object with getList (null otherwise) or
 * as an array with getDetail.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PrinterListResponse extends Response {
    JsonElement list;

    public JsonObject getList() {
        return list != null && list.isJsonObject() ? list.getAsJsonObject() : null;
    }

    public JsonArray getDetail() {
        return list.getAsJsonArray();
    }
}
