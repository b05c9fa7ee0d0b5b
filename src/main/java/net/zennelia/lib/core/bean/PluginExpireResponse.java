package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

/**
 * data holds ctime and expire of a bought plugin; change, with img, holds the offer shown when the
 * plugin has not been bought.
 */
public class PluginExpireResponse extends Response {
    public JsonObject data;
    public JsonObject change;
    public String img;
}
