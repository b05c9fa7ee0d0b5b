package com.solriro.alivideo.video.net.gsonConverter;

import com.google.gson.Gson;

/**
 * The module's Gson: the shared one (com.solriro.zennelia.common.gsonConverter.GsonFactory), with
 * the default adapters that turn nulls and empty strings into defaults.
 */
public class GsonFactory {

    public static Gson createGson() {
        return com.solriro.zennelia.common.gsonConverter.GsonFactory.createGson();
    }
}
