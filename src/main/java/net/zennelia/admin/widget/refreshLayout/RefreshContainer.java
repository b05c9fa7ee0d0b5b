/*
 * Extends the pull-to-refresh layout with three additions. The first is a centered status view
 * that takes the place of the inner content view for the loading, empty and error states. The
 * second is a bottom-aligned row-count text view that slides in and out. The third is gesture
 * tracking in dispatchTouchEvent, which averages the pointers into a focus point, reports moves
 * past the touch slop as onScroll and fast vertical releases as onFling to a ScrollListener. The
 * default listener hides the count view when the finger moves up and shows it on downward flings,
 * and a pull-down also shows it. initFloatView must run before setFloatNum or the show and hide
 * calls have any effect.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

/**
 * 使用了TwinklingRefreshLayout进行封装
 */
@SuppressWarnings("unused")
public class RefreshContainer extends RefreshLayout {
    public static final int STYLE_COMMON = 100;//加载更多的刷新布局
    public static final int STYLE_PULL_DOWN = 101;//不能加载更多的刷新布局

    /**
     * Status codes accepted by setStatus and checked at compile time through the STATUS
     * annotation; STATUS_NORMAL is the starting state.
     */
    public static final int STATUS_NORMAL = 1000;
    public static final int STATUS_LOADING = 1001;
    public static final int STATUS_EMPTY = 1002;
    public static final int STATUS_ERROR = 1003;

    /**
     * Replaced only by a non-null setRefreshConfig argument, so it starts as the default config
     * and is never null.
     */
    RefreshConfig refreshConfig;

    /**
     * May stay null; it is passed to the status view on every status change.
     */
    StatusConfig statusConfig;
    private int mStatus;

    StatusView mStatusView;

    /**
     * Content view hidden while a non-normal status is shown; when null, only the status view
     * changes visibility.
     */
    View mInnerView;
    private TextView tvFloatView;
    private boolean floatShow = false;
    /**
     * Read once in initFloatView; hideFloatView moves the view down by this amount.
     */
    private int tvFloatViewHeight;
    /**
     * Guards addView so the count view is attached only on the first setFloatNum.
     */
    private boolean hasAddFloat = false;

    public RefreshContainer(@NonNull Context context) {
        this(context, null);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after super returns and before this line, so mTouchSlop is
        // already set. Squaring it lets the move check compare squared distances without a square
        // root; a slop of 8 gives 64.
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
        setup();
    }

    private void setup() {
        mStatus = STATUS_NORMAL;
        refreshConfig = RefreshConfig.getDefaultConfig();
    }

    /**
     * STYLE_COMMON installs a progress header and a loading-more footer with automatic load-more.
     * STYLE_PULL_DOWN installs only the header and turns load-more off. Any other value changes
     * nothing.
     */
    public void setRefreshStyle(int style) {
        if (style == STYLE_COMMON) {
            setHeaderView(new ProgressLayout(getContext()));
            setBottomView(new LoadingMoreView(getContext()));
            setOverScrollHeight(0);
            setFloatRefresh(true);
            setAutoLoadMore(true);
        } else if (style == STYLE_PULL_DOWN) {
            setHeadView(new ProgressLayout(getContext()));
            setOverScrollHeight(0);
            setAutoLoadMore(false);
            setEnableLoadMore(false);
            setFloatRefresh(true);
        }
    }

    public void setRefreshConfig(RefreshConfig refreshConfig) {
        if (refreshConfig != null) {
            this.refreshConfig = refreshConfig;
        }
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public RefreshConfig getRefreshConfig() {
        return refreshConfig;
    }

    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }

    public StatusConfig getStatusConfig() {
        return statusConfig;
    }

    public void setInnerView(View innerView) {
        this.mInnerView = innerView;
    }

    public void setStatus(@STATUS int status) {
        // Repeating the current status does nothing, and since mStatus starts as STATUS_NORMAL, a
        // first call with it creates no status view.
        if (mStatus == status) {
            return;
        }

        // Built once and centered in this layout; later calls reuse it.
        if (mStatusView == null) {
            mStatusView = new StatusView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mStatusView, params);
        }

        // Passed again on every change so that a config set after the view was created still
        // reaches it.
        mStatusView.setStatusConfig(statusConfig);
        mStatus = status;

        switch (status) {
            case STATUS_NORMAL:
                mStatusView.setVisibility(GONE);
                if (mInnerView != null) {
                    mInnerView.setVisibility(VISIBLE);
                }
                break;
            // All three non-normal states share one branch; the status view itself is told which
            // one to show.
            case STATUS_LOADING:
            case STATUS_EMPTY:
            case STATUS_ERROR:
                if (mInnerView != null) {
                    mInnerView.setVisibility(GONE);
                }
                mStatusView.setVisibility(VISIBLE);
                mStatusView.setStatus(status);
                break;
        }

    }

    public void initFloatView() {
        tvFloatView = createTextView();
        tvFloatViewHeight = tvFloatView.getHeight();
        setScrolltListener(listener);
    }

    @SuppressLint("StringFormatMatches")
    public void setFloatNum(int num) {
        if (tvFloatView != null) {
            if (!hasAddFloat) {
                addView(tvFloatView);
                hasAddFloat = true;
            }
            if (num > 0) {
                // If formatting throws, the unformatted resource text is shown instead.
                try {
                    tvFloatView.setText(String.format(getContext().getString(R.string.public_total_row), num));
                }catch (Exception e){
                    tvFloatView.setText(getContext().getString(R.string.public_total_row));
                }
                showFloatView();
            } else {
                hideFloatView();
            }
        }
    }

    public boolean getFloatShow(){
        return floatShow;
    }

    /**
     * Full-width text view pinned to the parent's bottom edge, with centered 10sp gray text on
     * white.
     */
    private TextView createTextView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView tvFooterView = new TextView(getContext());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvFooterView.setLayoutParams(params);
        tvFooterView.setGravity(Gravity.CENTER);
        tvFooterView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_99));
        tvFooterView.setTextSize(10);
        tvFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        return tvFooterView;
    }

    @Override
    protected void onPullDown(float fraction) {
        super.onPullDown(fraction);
        showFloatView();
    }

    public void showFloatView(){
        // The floatShow flag keeps repeated calls from restarting the animation; any running slide
        // is cancelled before the view slides back to its resting position over 300ms.
        if (tvFloatView != null && !floatShow) {
            floatShow = true;
            tvFloatView.animate().cancel();
            tvFloatView.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            tvFloatView.setVisibility(VISIBLE);
        }
    }

    public void hideFloatView() {
        // Counterpart of showFloatView: slides the view down by its recorded height and marks it
        // hidden so that the next show call runs again.
        if (tvFloatView != null && floatShow) {
            floatShow = false;
            tvFloatView.animate().cancel();
            tvFloatView.animate()
                    .translationY(tvFloatViewHeight)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            //设置INVISIBLE,点击的时候已经无法点击吧
            tvFloatView.setVisibility(INVISIBLE);
        }
    }


    @IntDef(value = {
            STATUS_NORMAL,
            STATUS_LOADING,
            STATUS_EMPTY,
            STATUS_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {

    }

    /**
     * Gesture state for dispatchTouchEvent: the copied down event handed to the listener, whether
     * the focus is still within the tap slop, the focus at the last down and at the last reported
     * scroll, and the release velocity.
     */
    private MotionEvent mCurrentDownEvent;
    private boolean mAlwaysInTapRegion;
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private int mTouchSlopSquare;
    private float mDownFocusX;
    private float mDownFocusY;
    private float mLastFocusX;
    private float mLastFocusY;
    private float vx;
    private float vy;
    private VelocityTracker mVelocityTracker;
    /**
     * computeCurrentVelocity is capped at the maximum, and a release counts as a fling only above
     * the minimum.
     */
    private int mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    private int mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();

    /**
     * distanceY is the last focus minus the current focus, so it is positive when the finger moves
     * up; velocityY is positive when the finger moves down.
     */
    ScrollListener listener = new ScrollListener() {
        @Override
        public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A step up larger than minScrollY hides the count view; a downward step gives a
            // negative value and never does.
            if (distanceY > minScrollY) {
                hideFloatView();
            }
        }

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // velocityY is in pixels per second because computeCurrentVelocity is called with
            // units of 1000; only downward releases faster than minFliScrollY show the view.
            if (velocityY > minFliScrollY) {
                showFloatView();
            }
        }

        @Override
        public void onDown(MotionEvent e) {

        }

        @Override
        public void onUp(MotionEvent e, boolean fling) {

        }
    };

    /**
     * Receives gestures seen in dispatchTouchEvent; e1 is the copied down event, and onUp's flag
     * tells whether onFling ran.
     */
    public interface ScrollListener {
        void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onDown(MotionEvent e);

        void onUp(MotionEvent e, boolean fling);
    }

    /**
     * Must not be null, since dispatchTouchEvent calls the listener directly.
     */
    public void setScrolltListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Thresholds for the default listener, converted from 500 and 6 through DensityUtil.dip2px
     * when the view is built; both are public and can be changed afterwards.
     */
    public float minFliScrollY = DensityUtil.dip2px(getContext(), 500);
    public float minScrollY = DensityUtil.dip2px(getContext(), 6);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // The tracker collects every event of a gesture; it is released on up or cancel and
        // obtained again on the next event.
        mVelocityTracker.addMovement(ev);

        // Focus is the mean position of the pointers still down, and on a pointer-up the lifting
        // pointer is left out. Pointers at x=100 and x=300 give 200; if the second is lifting, div
        // is 1 and the focus is 100.
        final boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        float sumX = 0, sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        boolean fling = true;//抬起时是否触发了快速滑动
        switch (action & MotionEvent.ACTION_MASK) {
            // A new gesture resets both focus anchors and keeps a copy of the down event after
            // recycling the previous copy; mAlwaysInTapRegion stays true until the slop is
            // crossed.
            case MotionEvent.ACTION_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mAlwaysInTapRegion = true;
                listener.onDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Adding or removing a pointer shifts the focus, so both anchors are reset to keep
                // that jump from being read as a scroll.
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;

                // Check the dot product of current velocities.
                // If the pointer that left was opposing another velocity vector, clear.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                // Compares the lifting pointer's velocity with that of each remaining pointer. A
                // negative dot product means they moved in opposite directions, so the tracker is
                // cleared and the later fling check starts from fresh samples; (0, 500) against
                // (0, -300) gives -150000.
                final int upIndex = ev.getActionIndex();
                final int id1 = ev.getPointerId(upIndex);
                final float x1 = mVelocityTracker.getXVelocity(id1);
                final float y1 = mVelocityTracker.getYVelocity(id1);
                for (int i = 0; i < count; i++) {
                    if (i == upIndex) continue;

                    final int id2 = ev.getPointerId(i);
                    final float x = x1 * mVelocityTracker.getXVelocity(id2);
                    final float y = y1 * mVelocityTracker.getYVelocity(id2);

                    final float dot = x + y;
                    if (dot < 0) {
                        mVelocityTracker.clear();
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                final float scrollX = mLastFocusX - focusX;
                final float scrollY = mLastFocusY - focusY;
                // The first scroll fires only once the focus is farther than the slop from the
                // down point; after that, any change of at least one pixel on either axis fires.
                // With a slop of 8, deltas of 6 and 6 give 72 > 64, so it scrolls.
                if (mAlwaysInTapRegion) {
                    final int deltaX = (int) (focusX - mDownFocusX);
                    final int deltaY = (int) (focusY - mDownFocusY);
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance > mTouchSlopSquare) {
                        listener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                        mAlwaysInTapRegion = false;
                    }
                } else if (Math.abs(scrollX) >= 1 || Math.abs(scrollY) >= 1) {
                    listener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only the first pointer's velocity is read, and only its vertical speed decides a
                // fling; onUp follows in both cases and is told whether onFling ran.
                final int pointerId = ev.getPointerId(0);
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                vy = mVelocityTracker.getYVelocity(pointerId);
                vx = mVelocityTracker.getXVelocity(pointerId);
                if (Math.abs(vy) > mMinimumFlingVelocity) {
                    listener.onFling(mCurrentDownEvent, ev, vx, vy);
                } else {
                    fling = false;
                }
                listener.onUp(ev, fling);
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends tap tracking and drops the tracker without any listener
                // callback.
                mAlwaysInTapRegion = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
