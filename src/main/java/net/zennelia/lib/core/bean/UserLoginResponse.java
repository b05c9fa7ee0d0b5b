package net.zennelia.lib.core.bean;

/**
 * key is the user key of the shop logged into; mask_token the token of the replenishment service.
 */
public class UserLoginResponse extends Response {
    public String key;
    public String mask_token;
    public GrayScale grayscale;

    public String getKey() {
        return key;
    }

    public String getMaskToken() {
        return mask_token;
    }
}
