/*
 * ListView that, when it has header views, turns vertical drags into height changes for a
 * collapsible header given as an IHiddenView, within 0 to sortHeight (34dp). On release it
 * animates the header fully open or closed, using a Scroller advanced from computeScroll. It also
 * enables an attached SwipeRefreshLayout only while the list sits at its top; when headers exist,
 * the first child must also be close to full height. dispatchTouchEvent reads headView directly,
 * so setHiddenView must be called before touches arrive whenever headers exist.
 */
package net.zennelia.admin.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.zennelia.admin.util.DensityUtil;

public class HiddenHeadListView extends ListView implements AbsListView.OnScrollListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private Scroller scroller;//滑动控制
    private int sortHeight;//排序布局的高度
    private static final float OFFSET_RADIO = 7.0f;//阻尼系数,值越大，下拉阻力越大，滑动过程中弹簧伸缩自如。
    private static final int HEAD_VIEW_HEIGHT = 34;//34dp

    private float downY = 0;//滑动时手指按下的坐标
    private float downX = 0;//滑动时手指按下的坐标

    private IHiddenView headView;

    public HiddenHeadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new AccelerateInterpolator());
        // 34dp is converted to pixels once and serves as the header's full height.
        sortHeight = DensityUtil.dip2px(context, HEAD_VIEW_HEIGHT);
        // The list registers itself, so setting another scroll listener would replace this refresh
        // handling.
        setOnScrollListener(this);
    }

    public HiddenHeadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setSwipeFeresh(SwipeRefreshLayout refreshLayout) {
        this.swipeRefreshLayout = refreshLayout;
    }

    public void setHiddenView(IHiddenView headView) {
        this.headView = headView;
    }

    /**
     * 隐藏分类布局
     */
    private void hideSortLayout() {
        int oldHeight = headView.getVisibleHeight();
        // The target is 0 unless the header is taller than sortHeight. With sortHeight 102 and a
        // header height of 40, the scroll runs from 40 down to 0 over 100 ms.
        int newHeight = oldHeight <= sortHeight ? 0 : sortHeight;
        scroller.startScroll(0, oldHeight, 0, newHeight - oldHeight, 100);
        invalidate();
    }

    /**
     * 显示分类布局
     */
    private void showSortLayout() {
        int oldHeight = headView.getVisibleHeight();
        int newHeight = sortHeight;
        int deltaY = newHeight;//向下偏移量
        // The scroll starts at the current height and moves by sortHeight. For example, it runs
        // from 60 to 162, and updateSortLayoutHeight caps that at 102, leaving the header fully
        // open.
        scroller.startScroll(0, oldHeight, 0, deltaY, 100);
        invalidate();
    }

    /**
     * 控制头部分类选项最终停留的位置，有两种可能：0或者sortHeight
     * 1、getFirstVisiblePosition()!=0， 说明列表item的最上方已经不可见。
     * 此时动画效果，头部向上滑动隐藏。
     * 2、getFirstVisiblePosition()==0，说明列表第一项可见。
     * 可能由向上滑动效果，或者向下刷新效果。
     * 2.1：mSortLayoutHeight-相对距离<current期望高度的1/2，
     * 控制头部向上滑动隐藏.
     * 效果相当于处理向上滑动隐藏
     * 注意：2.2是2.1 的反向操作
     * 2.2 mSortLayoutHeight-acpptDy>current期望高度的1/2,
     * 控制头部向下刷新出现
     * 2.3 current期望高度=mSortLayoutHeight，头部滑动完毕，不出现刷新故不在此改变高度
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float acceptDy;
        // 检测是否加入HeaderView
        if (getHeaderViewsCount() > 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当按下时，首先刷新touch轨迹的起点数据
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE: // 跟踪轨迹
                    // A positive dy means the finger moved down.
                    acceptDy = (ev.getY() - downY); // 偏移量
                    float acceptDx = (ev.getX() - downX); // 偏移量
                    boolean visible = getFirstVisiblePosition() == 0;//是否可见第一个child
                    boolean validHeight = headView.getVisibleHeight() >= 0;
                    if (visible
                            && Math.abs(acceptDx) < Math.abs(acceptDy)
                            && validHeight) {
                        if (acceptDy > 0 && headView.getVisibleHeight() < sortHeight) {
                            // A pull-down sets the height to the drag distance divided by 7, so a
                            // 350px drag gives 50px. Returning early skips the push-up branch.
                            headView.updateSortLayoutHeight(acceptDy / OFFSET_RADIO, sortHeight);
                            return super.dispatchTouchEvent(ev);
                        }
                        //mSortLayoutHeight-acpptDy>current期望高度的1/2
                        if (acceptDy < 0 && headView.getVisibleHeight() > 0) {
                            // A push-up sets the height to sortHeight minus a seventh of the drag
                            // distance: with sortHeight 102 and dy -140 that is 82.
                            // updateSortLayoutHeight clamps the result at 0.
                            float waitHeightF = sortHeight + acceptDy / OFFSET_RADIO;
                            headView.updateSortLayoutHeight(waitHeightF, sortHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setEnabled(true);
                    if (getFirstVisiblePosition() == 0) {
                        // sortHeight / 2 is integer division. With 102 the threshold is 51, so a
                        // height of 52 snaps open and 51 snaps closed.
                        if (headView.getVisibleHeight() > sortHeight / 2) {
                            showSortLayout();
                        } else {
                            hideSortLayout();
                        }
                    } else {
                        //直接将头部分类布局设置为不可见
                        headView.updateSortLayoutHeight(0, sortHeight);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its current Y as the header height and
        // requests another frame.
        if (scroller.computeScrollOffset()) {
            headView.updateSortLayoutHeight(scroller.getCurrY(), sortHeight);
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        //如果存在伴随的刷新容器和分类布局, 处理下拉刷新
        if (swipeRefreshLayout != null) {
            View child = view.getChildAt(firstVisibleItem);
            if (firstVisibleItem == 0) {
                if (getHeaderViewsCount() > 0) {
                    // When headers exist, refresh is enabled only when the first child is within
                    // 5px of sortHeight tall (at least 97 for 102) and flush with the top. Any
                    // other first position disables refresh.
                    if (child.getHeight() >= sortHeight - 5 && child.getTop() == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                } else {
                    if (child == null || child.getTop() == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }


}
