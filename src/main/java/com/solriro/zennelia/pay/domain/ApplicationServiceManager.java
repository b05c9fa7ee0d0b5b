/*
 * Static entry point that passes the interceptor and base URL from PayManager to RetrofitManager
 * and hands out one lazily created PayService.
 */
package com.solriro.zennelia.pay.domain;

import android.content.Context;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.service.PayService;
import com.solriro.zennelia.pay.domain.service.PayServiceImpl;

public class ApplicationServiceManager {
    private volatile static ApplicationServiceManager instance;


    private static PayService payService;

    private ApplicationServiceManager(Context context) {
    }

    public static void initialize(Context context) {
        // Runs on every call, even when the instance already exists, so a repeated initialize
        // refreshes the interceptor.
        RetrofitManager.setInterceptor(PayManager.getInstance().getPayCommonConfig().getInterceptor());
        if (instance != null) {
            return;
        }
        instance = new ApplicationServiceManager(context);
    }

    /**
     * 重置url
     */
    public static void resetUrl() {
        // Setting the URL also drops RetrofitManager's cached service, so the next service targets
        // the new host.
        RetrofitManager.setDefBaseUrl(PayManager.getInstance().getPayCashConfig().getUrl());
    }

    public static PayService getPayService() {
        if (payService == null) {
            payService = new PayServiceImpl();
        }
        return payService;
    }

}
