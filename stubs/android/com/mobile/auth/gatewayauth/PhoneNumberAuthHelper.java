// Stand-in for the one-key mobile login SDK (com.mobile.auth, not served by any registry).
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * One-key login through the carrier's gateway. There is no carrier here: every token request
 * answers "not available" through the listener the caller passed, never success, so the caller
 * falls back to its other login ways.
 */
public final class PhoneNumberAuthHelper {
    /** The SDK's code for "this device or network cannot use one-key login". */
    public static final String CODE_NOT_AVAILABLE = "600024";
    private static final String NOT_AVAILABLE =
            "{\"code\":\"" + CODE_NOT_AVAILABLE + "\",\"msg\":\"One-key login is not available on this device\"}";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private boolean loggerEnabled;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void accelerateLoginPage(int timeoutMillis, PreLoginResultListener preListener) {
        if (preListener != null) {
            preListener.onTokenFailed("", NOT_AVAILABLE);
        }
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        if (listener != null) {
            listener.onTokenFailed(NOT_AVAILABLE);
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void onDestroy() {
        listener = null;
    }
}
