package net.zennelia.admin.base.callback;

import net.zennelia.admin.base.IView;

/**
 * A view with pull-to-refresh: OnPullRefreshRequestCallback starts and ends its indicator.
 */
public interface IPullRefreshView extends IView {

    void pullToRefresh();

    void endPullToRefresh();
}
