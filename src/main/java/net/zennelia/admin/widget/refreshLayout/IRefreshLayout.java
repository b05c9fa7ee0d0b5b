/*
 * Lets a list start and end refreshes and load-more runs, and switch each one on or off. It also
 * sets the view that scrolls and the header and footer views, and registers the
 * OnRefreshListenerAdapter that hears the events.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.view.View;

/**
 * What the app's lists ask of a pull-to-refresh layout.
 */
public interface IRefreshLayout {
    void startRefresh();

    void startLoadMore();

    void finishRefreshing();

    void finishLoadMore();

    void setTargetView(View view);

    void setAutoLoadMore(boolean auto);

    void setEnableLoadMore(boolean enable);

    void setEnableRefresh(boolean enable);

    void setFootView(View view);

    void setHeadView(View view);

    void setOnRefreshListener(OnRefreshListenerAdapter listener);
}
