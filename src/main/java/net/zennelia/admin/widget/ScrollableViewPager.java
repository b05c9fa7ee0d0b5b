/*
 * Blocks the pager's own touch handling while noScroll is set.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setNoScroll(true); pages still change from code.
 */
public class ScrollableViewPager extends ViewPager {
    private boolean noScroll = false;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is set, the pager never sees the event, so drags do not move pages.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining to intercept leaves touches to the pages' child views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
