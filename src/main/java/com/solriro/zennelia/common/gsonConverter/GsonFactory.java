package com.solriro.zennelia.common.gsonConverter;

import com.google.gson.Gson;

/**
 * Java face of {@link GsonFactoryKotlin}: the same three Gson set-ups as static methods.
 */
public final class GsonFactory {
    private GsonFactory() {
    }

    public static Gson createGson() {
        return GsonFactoryKotlin.Companion.createGson();
    }

    public static Gson createGsonFixMap() {
        return GsonFactoryKotlin.Companion.createGsonFixMap();
    }

    public static Gson createGsonMapTypeOriginal() {
        return GsonFactoryKotlin.Companion.createGsonMapTypeOriginal();
    }
}
