// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves.
// A layout around one scrolling content view: pulling the content down past the header's height
// (when it is at its top) and releasing refreshes, pulling it up at its bottom loads more, and
// with auto load-more, scrolling the content to its end loads more. The header and footer show
// while refreshing and loading; the listener hears every step. No overscroll bounce or float
// animation: those settings are kept and change nothing here.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {
    private final FrameLayout headerContainer;
    private final FrameLayout extraHeaderContainer;
    private final FrameLayout bottomContainer;
    private final int touchSlop;
    private final float pullDistance;
    private View targetView;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean floatRefresh;
    private boolean enableOverScroll = true;
    private float overScrollHeight;
    protected boolean isRefreshing;
    private boolean loadingMore;
    private float downY;
    private int pulling; // 1 down, -1 up, 0 none

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = () -> {
        if (autoLoadMore && targetView != null && !targetView.canScrollVertically(1)
                && targetView.canScrollVertically(-1)) {
            startLoadMore();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library measures the pull against the header's height; this stub uses a fixed 70dp
        // for every header, so a fraction of 1 always means a 70dp pull, whatever header is set.
        pullDistance = 70 * context.getResources().getDisplayMetrics().density;
        headerContainer = new FrameLayout(context);
        extraHeaderContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
        headerContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        headerContainer.setId(View.generateViewId());
        extraHeaderContainer.setId(View.generateViewId());
        bottomContainer.setId(View.generateViewId());
    }

    /** The content is the first child of the layout file; the header, extra header and footer go before it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        header.addRule(ALIGN_PARENT_TOP);
        addView(headerContainer, 0, header);
        LayoutParams extra = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        extra.addRule(BELOW, headerContainer.getId());
        addView(extraHeaderContainer, 1, extra);
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomContainer, 2, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setHeaderView(IHeaderView header) {
        headerView = header;
        headerContainer.removeAllViews();
        if (header != null) {
            headerContainer.addView(header.getView());
        }
    }

    public void setBottomView(IBottomView bottom) {
        bottomView = bottom;
        bottomContainer.removeAllViews();
        if (bottom != null) {
            bottomContainer.addView(bottom.getView());
        }
    }

    public void addFixedExHeader(View view) {
        extraHeaderContainer.addView(view);
    }

    public View getExtraHeaderView() {
        return extraHeaderContainer;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setOverScrollHeight(float height) {
        overScrollHeight = height;
    }

    /** As the library, the refresh begins on the next frame, so a listener set right after still hears it. */
    public void startRefresh() {
        post(this::beginRefresh);
    }

    private void beginRefresh() {
        if (isRefreshing || loadingMore) {
            return;
        }
        isRefreshing = true;
        headerContainer.setVisibility(VISIBLE);
        if (headerView != null) {
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        // The header is hidden at once here; the library first animates it back up, and only then
        // calls onFinishRefresh.
        headerContainer.setVisibility(GONE);
        if (headerView != null) {
            headerView.onFinish();
        }
        if (listener != null) {
            listener.onFinishRefresh();
        }
    }

    public void startLoadMore() {
        if (!enableLoadmore || isRefreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        bottomContainer.setVisibility(VISIBLE);
        if (bottomView != null) {
            bottomView.startAnim();
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        bottomContainer.setVisibility(GONE);
        if (bottomView != null) {
            bottomView.onFinish();
        }
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    private View target() {
        return targetView != null ? targetView : getChildCount() > 3 ? getChildAt(3) : null;
    }

    /** Notes where a touch began and whether it has become a pull down or up; true once it has. */
    private boolean detectPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = target();
                if (pulling != 0 || isRefreshing || loadingMore || Math.abs(dy) < touchSlop) {
                    break;
                }
                if (dy > 0 && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
                    pulling = 1;
                } else if (dy < 0 && enableLoadmore && (target == null || !target.canScrollVertically(1))) {
                    pulling = -1;
                }
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectPull(ev);
    }

    /** Touches the content did not take come here from the start; the others once they became a pull. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0 && !detectPull(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        float fraction = Math.abs(ev.getY() - downY) / pullDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header and the content stay where they are while pulling: the header hears
                // the fraction but stays hidden until refreshing begins, whereas the library grows
                // the header and slides the content down with the finger.
                if (pulling > 0) {
                    if (headerView != null) {
                        headerView.onPullingDown(fraction);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, fraction);
                    }
                } else {
                    if (bottomView != null) {
                        bottomView.onPullingUp(fraction);
                    }
                    if (listener != null) {
                        listener.onPullingUp(this, fraction);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && fraction >= 1f;
                int direction = pulling;
                pulling = 0;
                if (direction > 0) {
                    if (listener != null) {
                        listener.onPullDownReleasing(this, fraction);
                    }
                    if (released) {
                        beginRefresh();
                    } else if (listener != null) {
                        listener.onRefreshCanceled();
                    }
                } else {
                    if (listener != null) {
                        listener.onPullUpReleasing(this, fraction);
                    }
                    if (released) {
                        startLoadMore();
                    } else if (listener != null) {
                        listener.onLoadmoreCanceled();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
