/*
 * Lazily builds one shared OkHttpClient and a Retrofit that turns RetrofitProductService into a
 * callable service, using CustomConverterFactory for bodies and RxJava2 call adapters. product()
 * caches the service. setDefBaseUrl swaps the base URL and interceptor, then reload clears that
 * cache so the next product() call rebuilds Retrofit against the new URL.
 */
package com.zennelia.domainImpl.http;

import com.zennelia.domainImpl.http.gsonConverter.CustomConverterFactory;
import com.zennelia.domainImpl.service.RetrofitProductService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    private static volatile RetrofitManager instance;
    public static String DEF_BASE_URL = "http://api-slb.example/index.php/";
    /**
     * Used for the connect, read and write timeouts: 60 * 1000 = 60000 ms, i.e. 60 seconds.
     */
    private static long timeOutLimit = 60 * 1000;
    private OkHttpClient client;
    private Retrofit retrofit;
    private static RetrofitProductService productService;

    private static Interceptor httpInterceptor;

    private RetrofitManager() {
    }

    public static void setDefBaseUrl(String url, Interceptor interceptor) {
        DEF_BASE_URL = url;
        httpInterceptor = interceptor;
        getInstance().reload();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * constructed instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private Retrofit getRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL)
                .build();
        return retrofit;
    }

    private void reload() {
        productService = null;
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL)
                .build();
    }

    private OkHttpClient getHttpClient() {
        // The client is built once and then reused, so an interceptor passed to setDefBaseUrl
        // after the first build is not attached.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS);
            if (httpInterceptor != null) {
                client = builder.addInterceptor(httpInterceptor).build();
            } else {
                client = builder.build();
            }
        }
        return client;
    }

    public static RetrofitProductService product() {
        if (productService == null) {
            // Each cache miss calls getRetrofit, which builds a fresh Retrofit with the current
            // DEF_BASE_URL.
            productService = getInstance().getRetrofit().create(RetrofitProductService.class);
        }
        return productService;
    }
}
