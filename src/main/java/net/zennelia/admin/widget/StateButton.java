/*
 * Gives the shared button a rounded outline and state-based text colours. The constructor builds
 * two rounded drawables, transparent in fill and stroke, and sets them as a pressed/normal
 * StateListDrawable background. The stroke setters recolour one drawable each. The text setters
 * rebuild a pressed/normal ColorStateList from the two stored colours.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

/**
 * The shared StateButton (faded while disabled) as a flat button with a rounded outline whose
 * outline and text colours differ between its normal and pressed states.
 */
public class StateButton extends com.solriro.common.widget.StateButton {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final int strokeWidth;
    private int normalTextColor;
    private int pressedTextColor;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // One dp rounded down, but at least 1 px: density 2.75 gives 2 px.
        strokeWidth = Math.max(1, (int) density);
        // Both start fully transparent, so no outline shows until a stroke colour is set.
        for (GradientDrawable d : new GradientDrawable[]{normal, pressed}) {
            d.setCornerRadius(4 * density);
            d.setColor(Color.TRANSPARENT);
            d.setStroke(strokeWidth, Color.TRANSPARENT);
        }
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and the empty set matches every state,
        // so the pressed entry must be added first.
        background.addState(PRESSED, pressed);
        background.addState(new int[]{}, normal);
        setBackground(background);
        // Both text colours start from the style's current colour, so setting only one leaves the
        // other state at that colour.
        normalTextColor = getCurrentTextColor();
        pressedTextColor = normalTextColor;
    }

    public void setNormalStrokeColor(int color) {
        normal.setStroke(strokeWidth, color);
    }

    public void setPressedStrokeColor(int color) {
        pressed.setStroke(strokeWidth, color);
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        applyTextColors();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        applyTextColors();
    }

    private void applyTextColors() {
        // Pressed comes first here for the same reason: the empty set would otherwise match every
        // state.
        setTextColor(new ColorStateList(new int[][]{PRESSED, {}}, new int[]{pressedTextColor, normalTextColor}));
    }
}
