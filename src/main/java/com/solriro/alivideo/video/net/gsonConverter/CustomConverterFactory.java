package com.solriro.alivideo.video.net.gsonConverter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The video service's converter: Gson with the module's default adapters.
 */
public class CustomConverterFactory {

    public static Converter.Factory create() {
        return GsonConverterFactory.create(GsonFactory.createGson());
    }
}
