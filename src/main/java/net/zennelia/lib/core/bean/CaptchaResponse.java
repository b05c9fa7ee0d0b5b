package net.zennelia.lib.core.bean;

/**
 * key identifies the account the code was sent for; registered is "1" when the phone number
 * already has an account.
 */
public class CaptchaResponse extends Response {
    private String key;
    private String registered;

    public String getKey() {
        return key;
    }

    public String getRegistered() {
        return registered;
    }
}
