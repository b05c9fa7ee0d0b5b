/*
 * Adapts TwinklingRefreshLayout to the IRefreshLayout interface by mapping its method names onto
 * the library's spelling and casting plain views to the library's header and footer types. It also
 * wraps the refresh listener so that callbacks carry this layout instead of the library view.
 * Floating refresh is switched on at construction, and subclasses receive the pull fraction
 * through the onPullDown hook.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

@SuppressWarnings("unused")
public class RefreshLayout extends TwinklingRefreshLayout implements IRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // The library spells this finishLoadmore; this method only renames it.
        super.finishLoadmore();
    }

    @Override
    public void setTargetView(View view) {
        super.setTargetView(view);
    }

    @Override
    public void setAutoLoadMore(boolean auto) {
        // Turning auto load-more on also enables overscroll with zero overscroll height; turning
        // it off leaves both settings as they were.
        if (auto) {
            setEnableOverScroll(true);
            setOverScrollHeight(0);
            super.setAutoLoadMore(true);
        } else {
            super.setAutoLoadMore(false);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        super.setEnableLoadmore(enable);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        super.setEnableRefresh(enable);
    }

    @Override
    public void setFootView(View view) {
        // The view must implement IBottomView, otherwise the cast throws ClassCastException.
        super.setBottomView((IBottomView) view);
    }

    @Override
    public void setHeadView(View view) {
        // Likewise, the view must implement IHeaderView.
        super.setHeaderView((IHeaderView) view);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListenerAdapter listener) {
        // Null clears the library listener. Otherwise each library callback is forwarded to the
        // given adapter with RefreshLayout.this in place of the library view, and pulling down
        // also calls onPullDown.
        if (listener == null) {
            super.setOnRefreshListener((RefreshListenerAdapter) null);
        } else {
            super.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingDown(refreshLayout, fraction);
                    // This is the only call to onPullDown, so the hook is silent while no listener
                    // is set.
                    onPullDown(fraction);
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
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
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
                    listener.onLoadMoreCanceled();
                }
            });
        }
    }

    /**
     * Receives the pull fraction on each pulling-down callback; empty here and overridden by
     * RefreshContainer.
     */
    protected void onPullDown(float fraction) {

    }
}
