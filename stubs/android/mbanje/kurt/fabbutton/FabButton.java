/* Stand-in for FABButton (mbanje.kurt.fabbutton, not served): only the members this app calls, written from its callers. */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button with a progress ring around its edge: the ring covers progress percent of the
 * circle, clockwise from the top, while the progress is shown.
 */
public class FabButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean showProgress = true;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 to 100; values outside are held to that range. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ring = Math.max(4, Math.min(getWidth(), getHeight()) / 12f);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(66, 133, 244));
        canvas.drawCircle(cx, cy, r - ring, paint);
        if (showProgress) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            RectF oval = new RectF(cx - r + ring / 2, cy - r + ring / 2, cx + r - ring / 2, cy + r - ring / 2);
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
            paint.setColor(Color.rgb(255, 152, 0));
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        }
    }
}
