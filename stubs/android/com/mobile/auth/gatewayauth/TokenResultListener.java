// Stand-in for the one-key mobile login SDK (com.mobile.auth, not served by any registry).
package com.mobile.auth.gatewayauth;

/** Receives the outcome of a token request as the SDK's JSON text (see model.TokenRet). */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
