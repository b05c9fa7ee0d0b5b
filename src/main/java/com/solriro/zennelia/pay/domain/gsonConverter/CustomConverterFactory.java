/*
 * Gives Retrofit a converter factory that hands every request and reply body to Gson's own
 * converter, built on a lenient Gson whose int, long and double adapters come from this package.
 * The constructor is private, so create() is the only way to get one.
 */
package com.solriro.zennelia.pay.domain.gsonConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the pay service, with this package's default adapters so that null or
 * empty values in a reply read as defaults instead of failing the parse.
 */
public class CustomConverterFactory extends Converter.Factory {

    /**
     * Gson's own factory, which does the real conversion both ways.
     */
    private final GsonConverterFactory delegate;

    private CustomConverterFactory(Gson gson) {
        delegate = GsonConverterFactory.create(gson);
    }

    public static CustomConverterFactory create() {
        // Lenient parsing accepts replies that are not strict JSON; each numeric type is
        // registered twice, for its primitive and its boxed class, because Gson matches a
        // registered adapter to the exact type.
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                .registerTypeAdapter(long.class, new LongDefaultAdapter())
                .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                .create();
        return new CustomConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
