/*
 * Holds what the long-press sort screen needs: the items to sort, a converter that turns each item
 * into display text, a title and optional toolbar resources. It is filled through the nested
 * Builder, whose builder() method copies every field into a new SortConfig. After that, only
 * getters are exposed.
 */
package com.solriro.common.letterSearch.sort;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.solriro.common.letterSearch.comment.StringConverter;

import java.util.List;

public class SortConfig<T> {
    /**
     * The list reference passed to Builder.setInitList is kept as is, so the sort screen works on
     * the caller's own list object.
     */
    private List<T> initList;
    private String title;
    /**
     * The sort screen requires this and closes itself when it is null.
     */
    private StringConverter converter;
    /**
     * These three fields are resource ids. 0, the value when a setter is never called, means the
     * toolbar keeps its own style.
     */
    @ColorRes
    private int toolbarTitleTextColor;
    @ColorRes
    private int toolbarBackgroundColor;
    @DrawableRes
    private int toolbarNavigationIcon;

    public List<T> getList() {
        return initList;
    }

    public String getTitle() {
        return title;
    }

    public StringConverter getConverter() {
        return converter;
    }

    public int getToolbarTitleTextColor() {
        return toolbarTitleTextColor;
    }

    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public int getToolbarNavigationIcon() {
        return toolbarNavigationIcon;
    }

    public SortConfig(Builder builder) {
        this.initList = builder.initList;
        this.title = builder.title;
        this.converter = builder.converter;
        this.toolbarTitleTextColor = builder.toolbarTitleTextColor;
        this.toolbarBackgroundColor = builder.toolbarBackgroundColor;
        this.toolbarNavigationIcon = builder.toolbarNavigationIcon;
    }

    public static class Builder<T> {
        private List<T> initList;
        private String title;
        private StringConverter converter;
        @ColorRes
        private int toolbarTitleTextColor;
        @ColorRes
        private int toolbarBackgroundColor;
        @DrawableRes
        private int toolbarNavigationIcon;

        public Builder setInitList(List<T> initList) {
            this.initList = initList;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConverter(StringConverter converter) {
            this.converter = converter;
            return this;
        }

        public Builder setToolbarTitleTextColor(@ColorRes int toolbarTitleTextColor) {
            this.toolbarTitleTextColor = toolbarTitleTextColor;
            return this;
        }

        public Builder setToolbarBackgroundColor(@ColorRes int toolbarBackgroundColor) {
            this.toolbarBackgroundColor = toolbarBackgroundColor;
            return this;
        }

        public Builder setToolbarNavigationIcon(@DrawableRes int toolbarNavigationIcon) {
            this.toolbarNavigationIcon = toolbarNavigationIcon;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values. Later setter calls do
         * not change configs already built.
         */
        public SortConfig builder() {
            return new SortConfig(this);
        }
    }
}
