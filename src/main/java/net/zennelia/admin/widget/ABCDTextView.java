/*
 * Draws a small grey triangle with rounded corners in the bottom-right corner of a TextView and
 * writes a short tag string over it, on top of the normal text. setTag stores the string and
 * forces a redraw, and onDraw skips the triangle and tag entirely while the tag is null. init
 * builds the paints, path and rect that onDraw reuses on every frame, and setTagRadius replaces
 * the corner rounding chosen there.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ABCDTextView extends TextView {

    Paint bgPaint;//顶点的背景
    Paint tvPaint;//顶点的背景文字
    Path bgPath;//背景绘制路径
    String tag;//顶点的文本
    Rect rect;

    public void setTag(String tag) {
        this.tag = tag;
        invalidate();
    }

    public ABCDTextView(Context context) {
        super(context);
        init();
    }

    public ABCDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ABCDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化参数值
    void init() {
        // The grey paint is given a 3dp corner effect so the triangle's corners come out rounded
        // rather than sharp.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.rgb(155, 155, 155));
        bgPath = new Path();
        bgPaint.setStyle(Paint.Style.FILL);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                        getResources().getDisplayMetrics()));
        bgPaint.setPathEffect(cornerPathEffect);

        tvPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tvPaint.setColor(Color.WHITE);
        tvPaint.setStyle(Paint.Style.FILL);
        tvPaint.setTextAlign(Paint.Align.LEFT);
        rect = new Rect();
    }

    /**
     * The radius is in dp and converted to pixels, and it replaces the 3dp effect from init. No
     * invalidate is called, so the new rounding shows on the next redraw.
     */
    public void setTagRadius(int radius) {
        CornerPathEffect cornerPathEffect = new CornerPathEffect(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                        getResources().getDisplayMetrics()));
        bgPaint.setPathEffect(cornerPathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tag == null) return;
        // The triangle's side is half of the view's shorter edge. For example, a 100x60 view gives
        // size 30, so each leg of the triangle is 30px and the text size is 12.
        int size = getHeight() > getWidth() ? getWidth() : getHeight();
        size = size / 2;
        bgPath.reset();
        // The three vertices are a point size px up the right edge, a point size px left along the
        // bottom edge and the bottom-right corner, so the hypotenuse cuts across the corner.
        bgPath.moveTo(getWidth(), getHeight() - size);
        bgPath.lineTo(getWidth() - size, getHeight());
        bgPath.lineTo(getWidth(), getHeight());
        bgPath.close();
        canvas.drawPath(bgPath, bgPaint);
        tvPaint.getTextBounds(tag, 0, tag.length(), rect);

        //调整大小
        tvPaint.setTextSize(size / 2.5f);
        //根据顶点 计算文字位置
        int x = getWidth() - size / 2;
        // The text starts at the midpoint of the bottom leg and its baseline sits size/6 above the
        // bottom. With size 30 on a 100x60 view that is x=85, y=55.
        int y = getHeight() - size / 6;
        canvas.drawText(tag, x, y, tvPaint);

    }
}
