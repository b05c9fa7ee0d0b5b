/*
 * Immutable customer details. The constructor stores eight strings and each getter returns its
 * field as stored, with no checks, so any of them may be null.
 */
package udesk.sdk.demo;

/** Who the customer is, for the customer-service screens. */
public class UdeskCustomerConfig {
    private final String token;
    private final String imageurl;
    private final String nickName;
    private final String email;
    private final String cellPhone;
    private final String description;
    private final String appVersion;
    private final String remark;

    /**
     * All eight parameters are Strings, so swapped arguments still compile. The order is token,
     * image URL, nickname, email, phone, description, app version, remark; the video module test
     * passes "token-1" first and null wherever it has no value.
     */
    public UdeskCustomerConfig(String token, String imageurl, String nickName, String email, String cellPhone,
                               String description, String appVersion, String remark) {
        this.token = token;
        this.imageurl = imageurl;
        this.nickName = nickName;
        this.email = email;
        this.cellPhone = cellPhone;
        this.description = description;
        this.appVersion = appVersion;
        this.remark = remark;
    }

    public String getToken() { return token; }
    public String getImageurl() { return imageurl; }
    public String getNickName() { return nickName; }
    public String getEmail() { return email; }
    public String getCellPhone() { return cellPhone; }
    public String getDescription() { return description; }
    public String getAppVersion() { return appVersion; }
    public String getRemark() { return remark; }
}
