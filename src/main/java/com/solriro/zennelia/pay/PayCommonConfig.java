/*
 * Carries app-wide display and network settings: toolbar background drawable, title text colour,
 * back icon resource id and an OkHttp interceptor. The nested Builder assembles them, and the
 * result is handed to PayManager.setPayCommonConfig.
 */
package com.solriro.zennelia.pay;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import okhttp3.Interceptor;

public class PayCommonConfig {

    private Drawable toolBarDrawable;
    private int toolBarTitleTextColor;
    private int leftBackIconRes;//标题栏左边返回键图标
    /**
     * okhttp的全局拦截器
     */
    public Interceptor interceptor;//拦截器

    public Drawable getToolBarDrawable() {
        return toolBarDrawable;
    }

    public int getToolBarTitleTextColor() {
        return toolBarTitleTextColor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public int getLeftBackIconRes() {
        return leftBackIconRes;
    }

    /**
     * Unset fields stay null for the drawable and interceptor and 0 for the colour and icon id;
     * setters chain by returning this.
     */
    public static class Builder {

        private Drawable toolBarDrawable;
        private int toolBarTitleTextColor;
        private Interceptor interceptor;
        private int leftBackIconRes;

        public Builder setToolBarDrawable(Drawable toolBarDrawable) {
            this.toolBarDrawable = toolBarDrawable;
            return this;
        }

        public Builder setToolBarTitleTextColor(int toolBarTitleTextColor) {
            this.toolBarTitleTextColor = toolBarTitleTextColor;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setLeftBackIconRes(@DrawableRes int leftBackIconRes) {
            this.leftBackIconRes = leftBackIconRes;
            return this;
        }

        /**
         * Copies all four builder values into a fresh config; each call returns a separate
         * instance.
         */
        public PayCommonConfig create() {
            PayCommonConfig config = new PayCommonConfig();
            config.toolBarTitleTextColor = toolBarTitleTextColor;
            config.toolBarDrawable = toolBarDrawable;
            config.interceptor = interceptor;
            config.leftBackIconRes = leftBackIconRes;
            return config;
        }

    }

}
