/*
 * Immutable settings for setting up social sharing: an app type and key, plus per-platform
 * switches and credentials for WeChat and QQ. Values are gathered through the nested Builder's
 * chained setters and copied once in the constructor. Only getters are exposed afterwards, except
 * appType, which is a public final field.
 */
package com.zennelia.socialshare;

public class ShareInitConfig {

    /**
     * Read directly as a field; there is no getter for it.
     */
    public final int appType;//app  类型
    private final String appKey;


    public String getAppKey() {
        return appKey;
    }

    public boolean isWechatNeed() {
        return wechatNeed;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppKey() {
        return wechatAppKey;
    }

    public boolean isQqNeed() {
        return qqNeed;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    /**
     * Each Need flag is stored next to that platform's id and key; nothing here checks that the id
     * and key are set when a flag is true.
     */
    private final boolean wechatNeed;
    //微信
    private final String wechatAppId;
    private final String wechatAppKey;

    //QQ
    private final boolean qqNeed;
    private final String qqAppId;
    private final String qqAppKey;

    /**
     * One-time copy of all Builder values into final fields; later Builder changes do not affect
     * this instance.
     */
    public ShareInitConfig(Builder builder) {
        this.appType = builder.appType;
        this.appKey = builder.appKey;
        this.wechatNeed = builder.wechatNeed;
        this.wechatAppId = builder.wechatAppId;
        this.wechatAppKey = builder.wechatAppKey;
        this.qqNeed = builder.qqNeed;
        this.qqAppId = builder.qqAppId;
        this.qqAppKey = builder.qqAppKey;
    }


    /**
     * Unset values default to 0 for appType, false for both Need flags, and null for every id and
     * key string.
     */
    public static class Builder {

        private int appType;//app  类型
        private String appKey;
        private boolean wechatNeed; //是否需要微信
        private String wechatAppId; //微信appid
        private String wechatAppKey; //微信 appkey

        private boolean qqNeed; //是否需要QQ
        private String qqAppId; //qqappid
        private String qqAppKey; //qqappkey

        public Builder setAppType(int appType) {
            this.appType = appType;  return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setWechatNeed(boolean wechatNeed) {
            this.wechatNeed = wechatNeed;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setWechatAppKey(String wechatAppKey) {
            this.wechatAppKey = wechatAppKey;
            return this;
        }

        public Builder setQqNeed(boolean qqNeed) {
            this.qqNeed = qqNeed;
            return this;
        }

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setQqAppKey(String qqAppKey) {
            this.qqAppKey = qqAppKey;
            return this;
        }


        /**
         * Can be called repeatedly; each call snapshots the Builder's current values into a new
         * config.
         */
        public ShareInitConfig build() {
            return new ShareInitConfig(this);
        }


    }
}
