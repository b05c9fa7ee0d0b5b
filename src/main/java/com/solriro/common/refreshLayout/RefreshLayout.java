/*
 * Adapter over TwinklingRefreshLayout that maps the IRefreshLayout calls onto the library's
 * differently named methods. It forces float refresh on creation and wraps the app's listener type
 * into the library's callback. The interface's extra-header methods throw
 * UnsupportedOperationException, and both are final, so subclasses cannot override them.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 描述：支持刷新、加载的简单布局
 *      1、作为{@link TwinklingRefreshLayout} 的外观模式，封装{@link View} 的添加和移除
 *      2、提供简单的默认刷新、加载操作
 */
public class RefreshLayout extends TwinklingRefreshLayout implements IRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        setFloatRefresh(true);
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
    }

    @Override
    public void finishLoadMore() {
        // Forwards to the library's finishLoadmore, whose name differs only in case.
        super.finishLoadmore();
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        // Turning auto load-more on also enables over-scroll and sets the over-scroll height to 0.
        // Turning it off leaves both settings as they were.
        if (autoLoadMore) {
            setEnableOverScroll(true);
            setOverScrollHeight(0);
            super.setAutoLoadMore(true);
        } else {
            super.setAutoLoadMore(false);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        super.setEnableLoadmore(enabled);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        super.setEnableRefresh(enable);
    }

    @Override
    public void setFootView(View loadMoreView) {
        // The view must implement IBottomView, otherwise the cast throws ClassCastException.
        super.setBottomView((IBottomView) loadMoreView);
    }

    @Override
    public void setHeadView(View headView) {
        // The view must implement IHeaderView, otherwise the cast throws ClassCastException.
        // RefreshContainer passes a ProgressLayout here.
        super.setHeaderView((IHeaderView) headView);
    }

    @Override
    public final void addFixedExHeader(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final View getExtraHeaderView() {
        throw new UnsupportedOperationException();
    }


    /**
     * 将监听器适配为{@link TwinklingRefreshLayout} 的回调，传入null时清除监听
     */
    @Override
    public void setOnRefreshListener(final OnRefreshListenerAdapter listener) {
        if (listener == null) {
            super.setOnRefreshListener(null);
        } else {
            // The pull-progress callbacks keep the library adapter's default handling. Only
            // refresh, load-more, finish and cancel events reach the listener.
            super.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingDown(refreshLayout, fraction);
                }

                @Override
                public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingUp(refreshLayout, fraction);
                }

                @Override
                public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullDownReleasing(refreshLayout, fraction);
                }

                @Override
                public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullUpReleasing(refreshLayout, fraction);
                }

                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // The listener receives this RefreshLayout rather than the library type passed
                    // in, so it can call the IRefreshLayout methods directly.
                    listener.onRefresh(RefreshLayout.this);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    listener.onLoadMore(RefreshLayout.this);
                }

                @Override
                public void onFinishRefresh() {
                    listener.onFinishRefresh();
                }

                @Override
                public void onFinishLoadMore() {
                    listener.onFinishLoadMore();
                }

                @Override
                public void onRefreshCanceled() {
                    listener.onRefreshCanceled();
                }

                @Override
                public void onLoadmoreCanceled() {
                    // The library's onLoadmoreCanceled spelling is mapped to the listener's
                    // onLoadMoreCanceled.
                    listener.onLoadMoreCanceled();
                }
            });
        }
    }
}
