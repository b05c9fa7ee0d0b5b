package net.zennelia.admin.base.callback;

import net.zennelia.admin.base.IView;

/**
 * A view that loads more on pull-up: OnPullUpRefreshRequestCallback starts and ends its indicator.
 */
public interface IPullUpRefreshView extends IView {

    void pullUpToRefresh();

    void endPullUpToRefresh();
}
