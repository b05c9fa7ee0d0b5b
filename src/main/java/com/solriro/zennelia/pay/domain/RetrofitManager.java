/*
 * Builds Retrofit with an OkHttp client, a custom converter and an RxJava2 call adapter, and
 * caches the resulting pay service proxy in a static field. setDefBaseUrl clears that cache, so a
 * new base URL takes effect on the next payService call.
 */
package com.solriro.zennelia.pay.domain;

import com.solriro.zennelia.pay.domain.gsonConverter.CustomConverterFactory;
import com.solriro.zennelia.pay.domain.service.RetrofitPayService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description: 管理 Retrofit 全局属性
 *
 */



public class RetrofitManager {

    public static String DEF_BASE_URL = "http://api.example/index.php/";

    private static Interceptor mInterceptor;

    public static void setDefBaseUrl(String url) {
        DEF_BASE_URL = url;
        payService = null;
    }

    public static void setInterceptor(Interceptor interceptor) {
        // Read only when the client is first built, so a later call does not change a client that
        // already exists.
        mInterceptor = interceptor;
    }

    private OkHttpClient client;
    public static final String Accept = "Accept: application/json";
    public static final String ContentType = "Content-Type: application/json";

    private Retrofit retrofit;
    private static RetrofitPayService payService;
    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes, used for connect, read and write.
     */
    private static long timeOutLimit = 3 * 60 * 1000;

    private RetrofitManager() {

    }

    /**
     * The holder class is initialized on the first getInstance call, and that creates the single
     * instance.
     */
    private static class RetrofitInner {
        public static RetrofitManager instance = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return RetrofitInner.instance;
    }

    public static RetrofitPayService payService() {
        if (payService == null) {
            payService = getInstance().getRetrofit().create(RetrofitPayService.class);
        }
        return payService;
    }

    public Retrofit getRetrofit() {
        // Builds a new Retrofit on every call from the current DEF_BASE_URL, reusing the same
        // client.
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL)
                .build();
        return retrofit;
    }

    private OkHttpClient getHttpClient() {

        // Built once and cached for the manager's lifetime.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .addInterceptor(mInterceptor)
                    .build();
        }
        return client;
    }
}
