package net.zennelia.admin.widget.refreshLayout;

/**
 * What a RefreshLayout reports; each callback does nothing unless overridden.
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
