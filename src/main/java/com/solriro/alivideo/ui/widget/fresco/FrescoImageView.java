package com.solriro.alivideo.ui.widget.fresco;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The module's Fresco image view: the shared one (loadView, rounding, resizing).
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
