/*
 * Declares what the library's refresh layouts offer: starting and finishing refresh and load-more,
 * switching each on or off, custom header and footer views, a fixed extra header, and one
 * listener.
 */
package com.solriro.common.refreshLayout;

import android.view.View;

/**
 * What the library's refresh layouts offer, under the library's own names.
 */
public interface IRefreshLayout {
    void startRefresh();

    void startLoadMore();

    void finishRefreshing();

    void finishLoadMore();

    void setAutoLoadMore(boolean autoLoadMore);

    void setEnableLoadMore(boolean enabled);

    void setEnableRefresh(boolean enable);

    void setFootView(View loadMoreView);

    void setHeadView(View headView);

    void addFixedExHeader(View view);

    View getExtraHeaderView();

    void setOnRefreshListener(OnRefreshListenerAdapter listener);
}
