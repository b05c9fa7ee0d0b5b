/*
 * Carries the data for one share action: a link, title, description, image URLs, a channel number,
 * the allowed share types and a dismiss callback. The outer class has no setters, so only the
 * nested Builder fills its fields. Callers chain Builder setters in any order and then call build,
 * which copies each Builder field into a fresh ShareConfig. The getters expose those values to the
 * sharing code, such as ShareFragment.openYouMengShare.
 */
package net.zennelia.admin.util.emptyFragment;

import android.widget.PopupWindow;

public class ShareConfig {

    /**
     * 说明：分享的类型
     * native--------------------------原生分享
     * wechat--------------------------微信分享
     * mini_program--------------------分享微信小程序
     */
    public static final String SHARE_TYPE_NATIVE = "native";
    public static final String SHARE_TYPE_WECHAT = "wechat";
    public static final String SHARE_TYPE_MINI_PROGRAM = "mini_program";


    private String url;
    private String title;
    private String description;
    private String imgUrl;
    private String imgThumbUrl;

    /**
     * Stays 0 unless the Builder sets it, since build copies the Builder's default int.
     */
    private int shareChannel;
    private String[] shareTypes;
    private PopupWindow.OnDismissListener dismissListener;

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns the very array the Builder received, so later changes the caller makes to that array
     * show up here.
     */
    public String[] getShareTypes() {
        return shareTypes;
    }

    /**
     * Null when setOndismiss was never called.
     */
    public PopupWindow.OnDismissListener getOnDismiss() {
        return dismissListener;
    }

    public static class Builder {

        private String url;
        private String title;
        private String description;
        private String imgUrl;
        private String imgThumbUrl;

        private String[] shareTypes;
        private int shareChannel;
        private PopupWindow.OnDismissListener dismissListener;

        public Builder setImgThumbUrl(String imgThumbUrl) {
            this.imgThumbUrl = imgThumbUrl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setOndismiss(PopupWindow.OnDismissListener dismiss) {
            this.dismissListener = dismiss;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        /**
         * Calling this with no arguments stores an empty array, while never calling it leaves
         * null.
         */
        public Builder setShareTypes(String... shareTypes) {
            this.shareTypes = shareTypes;
            return this;
        }

        public Builder setShareChannel(int shareChannel) {
            this.shareChannel = shareChannel;
            return this;
        }

        /**
         * Each call makes a new ShareConfig from the Builder's current values, so one Builder can
         * produce several configs, and later setter calls leave configs already built unchanged.
         */
        public ShareConfig build() {
            ShareConfig shareConfig = new ShareConfig();
            shareConfig.url = url;
            shareConfig.title = title;
            shareConfig.description = description;
            shareConfig.imgUrl = imgUrl;
            shareConfig.shareTypes = shareTypes;
            shareConfig.shareChannel = shareChannel;
            shareConfig.imgThumbUrl = imgThumbUrl;
            shareConfig.dismissListener = dismissListener;
            return shareConfig;
        }
    }
}
