/*
 * A Toolbar subclass that, on API levels below 21, draws its shadow through ShadowViewHelper and a
 * ShadowProperty, because platform elevation is not available there; on 21 and above it leaves
 * shadows to Toolbar's own elevation. The constructor installs a default shadow with radius 2 on
 * older devices, and setElevation rebinds the shadow using the given elevation as the radius.
 */
package com.solriro.common.letterSearch;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;

public class ToolbarShadowCompat extends Toolbar {

    public ToolbarShadowCompat(Context context) {
        this(context, null);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs) {
        // Defaults to the AppCompat toolbarStyle attribute, so a toolbar inflated from XML picks
        // up the themed toolbar style.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < 21) {
            // Color.BLACK (0xFF000000) masked with 0x50ffffff gives 0x50000000: black with alpha
            // 0x50 (80 of 255).
            ShadowProperty prop = new ShadowProperty()
                    .setShadowColor(Color.BLACK & 0x50ffffff)
                    .setShadowRadius(2);
            ShadowViewHelper.bindShadowHelper(prop, 2, this);
        }
    }

    @Override
    public void setElevation(float z) {
        if (Build.VERSION.SDK_INT < 21) {
            ShadowProperty prop = new ShadowProperty()
                    .setShadowColor(Color.BLACK & 0x50ffffff)
                    .setShadowRadius((int) z);
            ShadowViewHelper.bindShadowHelper(prop, 2, this);
        } else {
            super.setElevation(z);
        }
    }
}
