/*
 * A plain AppCompatButton. Each of its three constructors passes the context, attributes and
 * default style straight to the parent, so it inflates from XML like any button.
 */
package com.solriro.zennelia.pay.moudle.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The text buttons of the pay toolbar.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
