package net.zennelia.lib.core.bean;

/**
 * key is the account key the login gives.
 */
public class LoginResponse extends Response {
    public String key;

    public String getKey() {
        return key;
    }
}
