package com.wansir.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that does not scroll itself: it measures as tall as all its rows, for lists placed
 * inside a scrolling page.
 */
public class WithoutScrollListView extends ListView {
    public WithoutScrollListView(Context context) {
        super(context);
    }

    public WithoutScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithoutScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
