package com.solriro.alivideo.video.net;

import androidx.annotation.NonNull;

import com.solriro.alivideo.manager.VideoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every request to the video service carries the host's mask token (header "mask_token").
 */
public class NetInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("mask_token", VideoManager.videoParam.getMaskToken())
                .build();
        return chain.proceed(request);
    }
}
