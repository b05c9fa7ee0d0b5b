/*
 * Keeps a view's layout height equal to the bottom edge of its window's visible display frame. The
 * constructor registers a global layout listener that, on each layout pass, recomputes that bottom
 * edge and, only when it has changed, writes it into the view's layout params and requests a new
 * layout. release() removes the listener.
 */
package com.solriro.zennelia.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * @title: AndroidBug5497Workaround  布局变化时将视图高度调整为可见区域的底部位置
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public AndroidBug5497Workaround(View contentView) {

        // With a null view nothing is registered, and release() returns early.
        if (contentView == null) {
            return;
        }

        mChildOfContent = contentView;

        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.this.possiblyResizeChildOfContent();
            }
        };
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        FFL = mChildOfContent.getLayoutParams();
    }

    private ViewGroup.LayoutParams FFL;

    public void release() {
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The comparison stops a loop: requestLayout triggers another global layout pass. The
        // previous height starts at 0, so the first pass applies.
        if (usableHeightNow != usableHeightPrevious) {
            FFL.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom is used, not the height, so it counts from the screen top: a frame with top
        // 60 and bottom 1200 gives 1200.
        return (r.bottom);
    }
}
