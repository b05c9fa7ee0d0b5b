package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button with a checked state that keeps whatever text it is given (unlike the framework's
 * ToggleButton, which swaps in its on/off texts). Checked shows white text on blue, unchecked
 * grey text on light grey; the state is also exposed as state_checked for selectors.
 */
public class ToggleButton extends AppCompatButton implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        showState();
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void showState() {
        setBackgroundColor(checked ? Color.rgb(31, 120, 250) : Color.rgb(238, 238, 238));
        setTextColor(checked ? Color.WHITE : Color.rgb(153, 153, 153));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }
}
