/*
 * Immutable-by-construction description of one share action, assembled through the nested Builder.
 * The caller sets URL, text, image data or URLs, share types, channel and category on the Builder,
 * then calls build. The constructor copies those values into mostly final fields. Two things stay
 * mutable after construction: the share platform and the popup dismiss listener. getDesc combines
 * category, platform and channel into a short text label.
 */
package com.zennelia.socialshare;

import android.widget.PopupWindow;

/**
 * des 分享功能自定义设置
 */
public class ShareContentConfig {

    /**
     * The array is shared with the Builder and with callers of the getter; it is not copied.
     */
    private final byte[] imgdata;
    public byte[] getImgdata() {
        return imgdata;
    }

   public String getModule() {
        return module;
    }

    /**
     * Not final, but the only assignment shown is in the constructor.
     */
    private String module;
    private final String url;
    private final String title;
    private final String description;
    private final String imgUrl;
    private final String imgThumbUrl;
    private final String[] shareTypes;
    private final String contentCategory;
    public String getUrl() {
        return url;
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

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public String[] getShareTypes() {
        return shareTypes;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    /**
     * getDesc treats 1 as a link share and 2 as an image share; any other value leaves the label's
     * last part empty.
     */
    private final int shareChannel;

    //分享平台
    private String sharePlatform;

    /**
     * 分享平台
     * @param sharePlatform
     */
    public void setSharePlatform(String sharePlatform) {
        // Not set by the Builder; must be set after build for getDesc to show a platform.
        this.sharePlatform = sharePlatform;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public String getDesc() {
        // Example: category "news", platform "wechat" and channel 2 give "news->wechat->图片".
        // Channel 0 gives "news->wechat->". A null category or platform shows up as "null".
        String description = "";
        if (2 == getShareChannel()) {
            description = "图片";
        }else if(1 == getShareChannel()){
            description = "链接";
        }
        return getContentCategory()+"->"+getSharePlatform()+"->"+description;
    }

    //分享内容分类
    public String getContentCategory() {
        return contentCategory;
    }
    /**
     * Seeded from the Builder but replaceable later through setOnDismissListener.
     */
    private PopupWindow.OnDismissListener dismissListener;

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public PopupWindow.OnDismissListener getOndismissListener() {
        return dismissListener;
    }

    /**
     * Copies every Builder field except sharePlatform; array fields are shared by reference, not
     * copied.
     */
    public ShareContentConfig(Builder builder) {
        this.url = builder.url;
        this.title = builder.title;
        this.description = builder.description;
        this.imgUrl = builder.imgUrl;
        this.shareTypes = builder.shareTypes;
        this.shareChannel = builder.shareChannel;
        this.imgThumbUrl = builder.imgThumbUrl;
        this.module = builder.module;
        this.imgdata = builder.imgdata;
        this.contentCategory = builder.contentCategory;
        this.dismissListener = builder.dismissListener;
    }

    /**
     * des 分享功能 配置  构造者
     */
    public static class Builder {
        private String url;
        private String title;
        private String description;
        private String imgUrl;
        private String[] shareTypes;
        private int shareChannel;
        private String imgThumbUrl;
        private String module;
        private byte[] imgdata;
        private String contentCategory;
        /**
         * Public, unlike the other Builder fields, so it can also be assigned directly without
         * setOnDismiss.
         */
        public PopupWindow.OnDismissListener dismissListener;

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        /**
         * Fields start as null, and 0 for shareChannel, until their setters are called.
         */
        public Builder() {

        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * set dismiss listener of the share popup
         *
         * @param dismissListener listener
         * @return Builder
         */
        public Builder setOnDismiss(PopupWindow.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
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

        public Builder setContentCategory(String contentCategory) {
            this.contentCategory = contentCategory;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        /**
         * Varargs: calling it with no arguments stores an empty array, while never calling it
         * leaves the field null.
         */
        public Builder setShareTypes(String... shareTypes) {
            this.shareTypes = shareTypes;
            return this;
        }

        /**
         * Despite the parameter name, this sets the channel read by getDesc, not the shareTypes
         * array.
         */
        public Builder setShareChannel(int shareType) {
            this.shareChannel = shareType;
            return this;
        }

        public Builder setImgThumbUrl(String imgThumbUrl) {
            this.imgThumbUrl = imgThumbUrl;
            return this;
        }

        public Builder setImageData(byte[] data) {
            this.imgdata = data;
            return this;
        }

        public ShareContentConfig build() {
            // Each call creates a new config from the Builder's current values, so one Builder can
            // produce several configs that share its arrays.
            return new ShareContentConfig(this);
        }
    }


}
