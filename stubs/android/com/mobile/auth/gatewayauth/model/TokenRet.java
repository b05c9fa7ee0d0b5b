// Stand-in for the one-key mobile login SDK (com.mobile.auth, not served by any registry).
package com.mobile.auth.gatewayauth.model;

/** The JSON a token listener is handed: a result code, its message and, on success, the token. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
