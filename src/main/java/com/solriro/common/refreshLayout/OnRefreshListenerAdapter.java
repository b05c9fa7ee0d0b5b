package com.solriro.common.refreshLayout;

/**
 * What a {@link RefreshLayout} tells its user: refresh and load-more requests and their ends.
 * Every callback is empty until overridden.
 */
public abstract class OnRefreshListenerAdapter {
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    public void onFinishRefresh() {
    }

    public void onFinishLoadMore() {
    }

    public void onRefreshCanceled() {
    }

    public void onLoadMoreCanceled() {
    }
}
