/*
 * Holds the paging state for a refreshable list: a current page index that changes, a page size
 * fixed at build time and a total page count that can be replaced. All three are set through
 * Builder, which starts from index 1, size 80 and Integer.MAX_VALUE pages.
 */
package net.zennelia.admin.widget.refreshLayout;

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
     * Pre-increments, so the new index is returned: from 1 it returns 2.
     */
    public int incrementAndGetPagerIndex() {
        return ++pagerIndex;
    }

    /**
     * Sets the literal 1, which equals DEF_START_INDEX.
     */
    public void resetPagerIndex() {
        pagerIndex = 1;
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

    /**
     * Same as newBuilder().build(): index 1, size 80, total Integer.MAX_VALUE.
     */
    public static RefreshConfig getDefaultConfig() {
        return new RefreshConfig(RefreshConfig.newBuilder());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int pagerIndex = DEF_START_INDEX;
        private int pagerSize = 80;
        private int totalPage = Integer.MAX_VALUE;

        private Builder() {

        }

        public Builder pagerSize(int pagerSize) {
            this.pagerSize = pagerSize;
            return this;
        }

        public Builder pagerIndex(int pagerIndex) {
            this.pagerIndex = pagerIndex;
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
