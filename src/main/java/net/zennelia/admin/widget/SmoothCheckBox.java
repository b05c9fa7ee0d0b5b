package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: filled with the checked colour and a white tick when checked, with the
 * unchecked colour (and a grey ring when the stroke is on) otherwise. A tap toggles it; every
 * change of state, from a tap or from setChecked, is reported to the listener.
 */
public class SmoothCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean enableStroke;
    private int checkedColor = Color.rgb(31, 180, 250);
    private int unCheckedColor = Color.WHITE;
    /** Size of the unchecked circle against the checked one, 0 to 1. */
    private float minScale = 0.8f;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked));
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) listener.OnCheckChange(this, checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEnableStroke(boolean enableStroke) {
        this.enableStroke = enableStroke;
        invalidate();
    }

    public void setBackgroundCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setBackgroundUnCheckedColor(int color) {
        unCheckedColor = color;
        invalidate();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f * (checked ? 1f : minScale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkedColor : unCheckedColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, r / 8));
        if (checked) {
            Path tick = new Path();
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else if (enableStroke) {
            paint.setColor(Color.rgb(223, 223, 223));
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void OnCheckChange(SmoothCheckBox checkBox, boolean isChecked);
    }
}
