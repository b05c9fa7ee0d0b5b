/*
 * Builds the Retrofit-backed RetrofitService used for network calls and keeps one cached copy of
 * it. A single RetrofitManager comes from a lazily loaded holder class. On first use, getService
 * creates the service from a Retrofit whose base URL is chosen from VideoManager.videoParam and
 * whose OkHttpClient is built once per manager. The service sits in a static field, so a later
 * change to the base URL, foreign flag or environment only takes effect after resetRetrofitService
 * clears it and the next getService rebuilds Retrofit.
 */
package com.solriro.alivideo.video.net;

import com.solriro.alivideo.manager.VideoManager;
import com.solriro.alivideo.video.domain.services.RetrofitService;
import com.solriro.alivideo.video.net.gsonConverter.CustomConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * brief Retrofit 配置类
 *
 */

public class RetrofitManager {

    public static final String VERSION_URL_KEY = "version";
    public static final String HEADER_KEY = "url_name";
    public static final String DEF_BASE_URL = "https://a.service.example/databox/dev/p/api/";
    public static final String Accept = "Accept: application/json";
    public static final String ContentType = "Content-Type: application/json";
    public static final String ContentType_form = "Content-Type: application/x-www-form-urlencoded";
    private Retrofit retrofit;
    private OkHttpClient client;
    // 超时限制 mills
    private static long timeOutLimit = 60 * 3 * 1000;

    private static RetrofitService service;

    /**
     * 单例的写法
     */
    private static class RetrofitInner{
        /**
         * The JVM initialises this holder on the first getInstance call, so the one instance is
         * created lazily and exactly once.
         */
        static RetrofitManager instance = new RetrofitManager();
    }

    private RetrofitManager(){
    }

    /**
     * An address the host set (VideoParam's base URL) wins; then the foreign flag wins over the
     * environment. Any environment other than TEST or DEV gets the
     * production address.
     */
    private String getAddress() {
        if (VideoManager.videoParam.getBaseUrl() != null) {
            return VideoManager.videoParam.getBaseUrl();
        }
        if (VideoManager.videoParam.isForeign()) {
            return "https://intl.service.example/api/";

        }
        switch (VideoManager.videoParam.getEnvironment()){
            // 测试环境
            case TEST:
                return "https://a.service.example/test/databox/p/api/";
            // 开发环境
            case DEV:
                return "https://d.service.example/dev/databox/p/api/";
            // 生产环境
            default:
                return "https://a.service.example/prod/databox/p/api/";
        }
    }

    private OkHttpClient getHttpClient(){
        if(client == null){
                // Connect, read and write timeouts each use the 180000 ms (three minute) limit,
                // and NetInterceptor is added to every request made through this client.
                client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                        .readTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeOutLimit, TimeUnit.MILLISECONDS)
                        .addInterceptor(new NetInterceptor())
                        .build();

        }

        return client;
    }

    public static RetrofitManager getInstance(){
        return RetrofitInner.instance;
    }

    private Retrofit getRetrofit() {
            // A new Retrofit is built on every call, so the base URL is read afresh; getService
            // only reaches this when no service is cached.
            retrofit = new Retrofit.Builder()
                    .client(getHttpClient())
                    .addConverterFactory(CustomConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(getAddress())
                    .build();

        return retrofit;
    }

    public RetrofitService getService(){
        if(service == null){
            service = RetrofitManager.getInstance().getRetrofit().create(RetrofitService.class);
        }
        return service;
    }

    /**
     * Only the service is dropped; the OkHttpClient stays and is reused by the next Retrofit that
     * getService builds.
     */
    public void resetRetrofitService(){
        service = null;
    }


}
