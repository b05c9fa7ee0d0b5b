/*
 * Holds one process-wide Retrofit setup for the language service. A lazily created singleton owns
 * the OkHttp client and the Retrofit instance, while the base URL, the interceptor and the service
 * proxy are static. setDefBaseUrl replaces the URL and interceptor, then reload drops the cached
 * service and rebuilds Retrofit, so the next language() call creates a fresh proxy. The HTTP
 * client is built once and reused by every later Retrofit.
 */
package com.zennelia.multilanguage.http;

import com.zennelia.multilanguage.http.gsonConverter.CustomConverterFactory;
import com.zennelia.multilanguage.http.service.RetrofitLanguageService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    public static String DEF_BASE_URL = "http://translate.service.example/";

    private static volatile RetrofitManager instance;

    private Retrofit retrofit;
    private OkHttpClient client;

    private static Interceptor httpInterceptor ;

    private static RetrofitLanguageService retrofitLanguageService;



    // 设置超时时间
    private static long timeOutLimit = 30 * 1000;

    private RetrofitManager() {
    }

    public static void setDefBaseUrl(String baseUrl, Interceptor interceptor) {
        DEF_BASE_URL = baseUrl;
        httpInterceptor = interceptor;
        getInstance().reload();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            // This is double-checked locking: instance is volatile, so the second null check under
            // the lock sees another thread's assignment.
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
        // Clearing the service forces language() to create a new proxy against the new base URL.
        retrofitLanguageService = null;
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DEF_BASE_URL)
                .build();
    }

    private OkHttpClient getHttpClient() {
        if (client == null) {

            // The connect, read and write timeouts all use timeOutLimit, which is 30 000 ms.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutLimit , TimeUnit.MILLISECONDS);

            // The interceptor is read only while the client is first built; once client exists,
            // this branch no longer runs.
            if (httpInterceptor != null) {
                client = builder.addInterceptor(httpInterceptor).build();
            } else {
                client = builder.build();
            }
        }

        return client;
    }

    public static RetrofitLanguageService language(){
        if (retrofitLanguageService == null){
            retrofitLanguageService = RetrofitManager.getInstance().getRetrofit().create(RetrofitLanguageService.class);
        }
        return retrofitLanguageService;
    }
}
