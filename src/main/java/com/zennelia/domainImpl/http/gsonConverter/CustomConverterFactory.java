package com.zennelia.domainImpl.http.gsonConverter;

import com.solriro.zennelia.common.gsonConverter.GsonFactoryKotlin;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads and writes the module's bodies with the lenient Gson of the shared library, whose default
 * adapters take empty or missing numbers as 0.
 */
public final class CustomConverterFactory {

    private CustomConverterFactory() {
    }

    public static Converter.Factory create() {
        return GsonConverterFactory.create(GsonFactoryKotlin.Companion.createGson());
    }
}
