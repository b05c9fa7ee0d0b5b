/*
 * An immutable-by-construction bundle of options for a letter-indexed search list, filled through
 * the nested Builder and then read through plain getters. The options cover the item layout, the
 * SearchListener that binds and handles items, toolbar text, colours and icon, search-box options,
 * side bar and refresh/load-more switches, comparators and initial data. build() copies every
 * Builder field into a new SearchConfig. After that, only the initial data can be changed, through
 * setInitList.
 */
package com.solriro.common.letterSearch.comment;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SearchConfig<T> {

    @LayoutRes
    private int layoutId;                   //Item显示布局
    /**
     * The initial values of these fields never survive: the constructor overwrites every field
     * from the Builder. So refresh, loadMore and showSideBar are false unless the Builder sets
     * them.
     */
    private boolean showSearch = false;          //是否显示搜索框
    private boolean refresh = true;
    private boolean loadMore = true;
    private SearchListener<T> listener;   //每个 Item 显示内容监听
    private boolean showSideBar = true;
    private String title;
    private View rightView;                //标题栏右边视图
    /**
     * This is 999900 or 999901 when hasAddOrUpdateEventCode was called, and 0 when it was never
     * called.
     */
    private int updateEventCode;            //是否有事件加载更新
    /**
     * The same list reference the Builder received. It is null if setInitData was never called.
     */
    private List<T> initList;               //初始数据
    private String rightTitle;              //标题栏右边文本
    private String searchHint;              //搜索提示文字
    private boolean searchDetailItemFinish = false;//当点击搜索的Item项是否关闭此页面 默认不会关闭
    private boolean searchItemFinish = false;
    private StringConverter stringConverter;
    /**
     * This is null when addComparator was never called, so callers must handle a null list.
     */
    private List<Comparator<T>> comparators;
    private boolean isShowLableFirstLetter;//是否显示标签的首字母
    /**
     * Holds a PinyinComparator unless the Builder replaced it; setDefaultComparator(null) leaves
     * it null.
     */
    private Comparator<T> defaultComparator;
    private boolean isMultiSelectMode;
    /**
     * These resource IDs are 0 when their setters were not called.
     */
    @ColorRes
    private int searchViewBackground;
    @ColorRes
    private int toolbarTitleTextColor;
    @ColorRes
    private int toolbarBackgroundColor;
    @DrawableRes
    private int toolbarNavigationIcon;
    @ColorRes
    private int toolbarRightTitleTextColor;


    /**
     * The constructor takes a raw Builder, so the Builder's List<Comparator> and raw Comparator
     * are assigned to the typed fields without a generic check.
     */
    public SearchConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.showSearch = builder.showSearch;//是否显示搜索框
        this.listener = builder.listener;
        this.refresh = builder.refresh;
        this.loadMore = builder.loadMore;
        this.title = builder.title;
        this.showSideBar = builder.showSideBar;
        this.rightView = builder.rightView;
        this.updateEventCode = builder.updateEventCode;
        this.initList = builder.initList;
        this.rightTitle = builder.rightTitle;
        this.searchHint = builder.searchHint;
        this.searchDetailItemFinish = builder.searchDetailItemFinish;
        this.searchItemFinish = builder.searchItemFinish;
        this.stringConverter = builder.stringConverter;
        this.isShowLableFirstLetter = builder.isShowLableFirstLetter;
        this.defaultComparator = builder.defaultComparator;
        this.comparators = builder.comparators;
        this.isMultiSelectMode = builder.isMultiSelectMode;

        this.searchViewBackground = builder.searchViewBackground;
        this.toolbarTitleTextColor = builder.toolbarTitleTextColor;
        this.toolbarBackgroundColor = builder.toolbarBackgroundColor;
        this.toolbarNavigationIcon = builder.toolbarNavigationIcon;
        this.toolbarRightTitleTextColor =  builder.toolbarRightTitleTextColor;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public SearchListener<T> getListener() {
        return listener;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowSideBar() {
        return showSideBar;
    }

    public View getRightView() {
        return rightView;
    }

    public int getUpdateEventCode() {
        return updateEventCode;
    }

    public List<T> getInitList() {
        return initList;
    }

    /**
     * This is the only mutator after construction. It replaces the reference and does not copy the
     * list.
     */
    public void setInitList(List<T> initList) {
        this.initList = initList;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public boolean isSearchDetailItemFinish() {
        return searchDetailItemFinish;
    }

    public boolean isSearchItemFinish() {
        return searchItemFinish;
    }

    public StringConverter getStringConverter() {
        return stringConverter;
    }

    public List<Comparator<T>> getComparators() {
        return comparators;
    }

    public boolean isShowLableFirstLetter() {
        return isShowLableFirstLetter;
    }

    public Comparator<T> getDefaultComparator() {
        return defaultComparator;
    }

    public boolean isMultiSelectMode() {
        return isMultiSelectMode;
    }

    public int getSearchViewBackground() {
        return searchViewBackground;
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

    public int getToolbarRightTitleTextColor() {
        return toolbarRightTitleTextColor;
    }

    /**
     * Every setter returns the raw Builder type, so a chained call loses T and build() yields a
     * raw SearchConfig. Setters can be called in any order, and a later call overwrites an earlier
     * one, except addComparator, which appends.
     */
    public static class Builder<T> {
        @LayoutRes
        private int layoutId;
        private boolean showSearch;
        private SearchListener<T> listener;
        private boolean refresh;
        private boolean loadMore;
        private String title;
        private boolean showSideBar;
        private View rightView;
        private int updateEventCode;
        private List<T> initList;
        private String rightTitle;
        private String searchHint;
        private boolean searchDetailItemFinish;
        private boolean searchItemFinish;
        private StringConverter stringConverter;
        /**
         * This stays null until the first addComparator call creates the list.
         */
        private List<Comparator> comparators;
        /**
         * Defaults to true here, unlike the other booleans, which default to false.
         */
        private boolean isShowLableFirstLetter = true;//是否显示标签的首字母 默认显示
        private Comparator defaultComparator = new PinyinComparator();//默认比较器 默认拼音
        private boolean isMultiSelectMode;
        @ColorRes
        private int searchViewBackground;
        @ColorRes
        public int toolbarTitleTextColor;
        @ColorRes
        public int toolbarBackgroundColor;
        @DrawableRes
        public int toolbarNavigationIcon;
        @ColorRes
        public int toolbarRightTitleTextColor;


        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder showSearchView(boolean show) {
            this.showSearch = show;
            return this;
        }

        public Builder canRefresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder canLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showSideBar(boolean show) {
            this.showSideBar = show;
            return this;
        }

        public Builder setListener(SearchListener<T> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Both branches give a non-zero code: false stores 999900 and true stores 999901.
         */
        public Builder hasAddOrUpdateEventCode(boolean hasEvent) {
            updateEventCode = 999900;
            if (hasEvent) {
                updateEventCode = 999901;
            }
            return this;
        }

        public Builder setToolBarRightView(View view) {
            this.rightView = view;
            return this;
        }

        //设置初始数据
        public Builder setInitData(List<T> initList) {
            this.initList = initList;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setSearchHint(String searchHint) {
            this.searchHint = searchHint;
            return this;
        }

        public Builder setSearchDetailItemFinish(boolean searchDetailItemFinish) {
            this.searchDetailItemFinish = searchDetailItemFinish;
            return this;
        }

        public Builder setSearchItemFinish(boolean searchItemFinish) {
            this.searchItemFinish = searchItemFinish;
            return this;
        }

        public Builder setStringConverter(StringConverter stringConverter) {
            this.stringConverter = stringConverter;
            return this;
        }

        public Builder setShowLableFirstLetter(boolean isShowLableFirstLetter) {
            this.isShowLableFirstLetter = isShowLableFirstLetter;
            return this;
        }

        public Builder setDefaultComparator(Comparator defaultComparator) {
            this.defaultComparator = defaultComparator;
            return this;
        }

        /**
         * The list is created lazily on the first call. Comparators keep insertion order, and the
         * same comparator can be added more than once.
         */
        public Builder addComparator(Comparator comparator) {
            if (comparators == null) {
                comparators = new ArrayList<>();
            }
            comparators.add(comparator);
            return this;
        }

        public Builder setMultiSelectMode(boolean selectMode) {
            isMultiSelectMode = selectMode;
            return this;
        }

        public Builder setSearchViewBackground(@ColorRes int searchViewBackground) {
            this.searchViewBackground = searchViewBackground;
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

        public Builder setToolbarRightTitleTextColor(@ColorRes int toolbarRightTitleTextColor) {
            this.toolbarRightTitleTextColor = toolbarRightTitleTextColor;
            return this;
        }

        /**
         * Each call builds a fresh SearchConfig from the Builder's current values. A list passed
         * to setInitData is shared by reference, not copied.
         */
        public SearchConfig build() {
            return new SearchConfig<>(this);
        }

    }

}
