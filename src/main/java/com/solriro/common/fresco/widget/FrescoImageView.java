package com.solriro.common.fresco.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's Fresco image view: the matisse Fresco image view under this package's name.
 */
public class FrescoImageView extends com.zhihu.matisse.fresco.widget.FrescoImageView {
    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
