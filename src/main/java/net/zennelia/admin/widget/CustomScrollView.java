/*
 * A ScrollView that stops intercepting touches once a drag proves more horizontal than vertical,
 * so children can take horizontal swipes. Interception needs both the ScrollView's own decision
 * and a GestureDetector using YScrollDetector; canScroll is shared by the two and reset on
 * ACTION_UP.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    /**
     * Once set false during a gesture it stays false until the finger lifts.
     */
    private boolean canScroll;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        canScroll = true;
    }

    // Return false if we're scrolling in the x direction
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            canScroll = true;
        }
        // Because && short-circuits, the detector only sees events that super already wants to
        // intercept.
        return super.onInterceptTouchEvent(event)
                && mGestureDetector.onTouchEvent(event);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (canScroll) {
                // Example: distanceX 10 and distanceY 4 give false; equal distances count as
                // vertical.
                canScroll = Math.abs(distanceY) >= Math.abs(distanceX);
            }
            return canScroll;
        }
    }
}
