/*
 * Paging state for a refreshable list: a current page index, a fixed page size and a total page
 * count. It is created through Builder or getDefaultConfig, and RefreshUtils advances the index
 * after each load that brings data.
 */
package com.solriro.common.refreshLayout;

public class RefreshConfig {

    public static final int DEF_START_INDEX = 1;

    private int pagerIndex;
    private final int pagerSize;
    private int totalPage;

    private RefreshConfig(Builder builder) {
        this.pagerIndex = builder.pagerIndex;
        this.pagerSize = builder.pagerSize;
        this.totalPage = builder.totalPage;
    }

    /**
     * Increments first and then returns the new value: from 1 it returns 2.
     */
    public int incrementAndGetPagerIndex() {
        pagerIndex++;
        return pagerIndex;
    }

    /**
     * Always returns to DEF_START_INDEX (1), even when the builder set another start index.
     */
    public void resetPagerIndex() {
        this.pagerIndex =DEF_START_INDEX;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public int getPagerSize() {
        return pagerSize;
    }

    public void resetTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static RefreshConfig getDefaultConfig() {
        return new RefreshConfig(newBuilder());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private int pagerIndex =DEF_START_INDEX;
        /**
         * The defaults are page index 1, 80 items per page, and Integer.MAX_VALUE pages until
         * totalPage or resetTotalPage sets a real count.
         */
        private int pagerSize = 80;
        private int totalPage= Integer.MAX_VALUE;

        public Builder pagerSize(int pagerSize) {
            this.pagerSize = pagerSize;
            return this;
        }

        public Builder pagerIndex(int pageIndex) {
            this.pagerIndex = pageIndex;
            return this;
        }


        public Builder totalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }

        public RefreshConfig build() {
            return new RefreshConfig(this);
        }
    }
}
