// Stand-in for the one-key mobile login SDK (com.mobile.auth, not served by any registry).
package com.mobile.auth.gatewayauth;

/** Receives the outcome of preparing the login page. */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
