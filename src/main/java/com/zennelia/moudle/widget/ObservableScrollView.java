/*
 * A ScrollView that forwards each scroll position change to one registered listener, with a switch
 * that mutes notifications without removing the listener.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;
    
    private boolean notifyEnable = true;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    
    /**
     * While this is false, scrolling still happens but the listener is not called, and changes
     * made in that time are not replayed.
     */
    public void setNotifyEnable(boolean enable) {
        this.notifyEnable = enable;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // hears of the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null && notifyEnable) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {

        void onScrollChanged(ObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }

}
