package com.solriro.common.letterSearch;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Draws a shadow under a view where the system has no elevation: a band of the shadow colour
 * below the view's own background.
 */
public final class ShadowViewHelper {
    private ShadowViewHelper() {
    }

    public static void bindShadowHelper(ShadowProperty property, int cornerRadius, View view) {
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(property.getShadowColor());
        shadow.setCornerRadius(cornerRadius);
        Drawable background = view.getBackground() != null ? view.getBackground() : new ColorDrawable(0);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, background});
        layers.setLayerInset(1, 0, 0, 0, property.getShadowRadius());
        view.setBackground(layers);
    }
}
