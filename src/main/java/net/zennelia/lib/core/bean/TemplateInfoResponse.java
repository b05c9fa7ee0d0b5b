/*
 * Response whose list field is kept as a raw Gson JsonObject.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;


public class TemplateInfoResponse extends Response{
    JsonObject list;

    public JsonObject getList() {
        return list;
    }
}
