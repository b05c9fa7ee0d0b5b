/*
 * Builder collects the text colour, intrinsic size and corner radius; build copies them, with the
 * text and fill colour, into a drawable whose fields never change. draw fills the bounds with a
 * rounded rectangle. It then draws the text, starting at half the bounds' height and shrinking it
 * to fit 90% of the width, centred both ways.
 */
package net.zennelia.admin.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A drawable of a short text on a coloured rounded rectangle, made with
 * builder().beginConfig()...endConfig().roundRect(radius).build(text, color).
 */
public class TextDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int color;
    private final int textColor;
    private final int width;
    private final int height;
    private final int radius;

    private TextDrawable(Builder b, String text, int color) {
        // A null text is drawn as an empty string.
        this.text = text == null ? "" : text;
        this.color = color;
        this.textColor = b.textColor;
        this.width = b.width;
        this.height = b.height;
        this.radius = b.radius;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing follows whatever bounds the host sets, not the intrinsic width and height.
        RectF r = new RectF(getBounds());
        paint.setColor(color);
        canvas.drawRoundRect(r, radius, radius, paint);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // Example: bounds 60 wide and 40 high start the text at 20 px, which then drops 1 px at a
        // time until it measures no more than 54 px.
        paint.setTextSize(r.height() / 2);
        // Shrinks the text until it fits the width.
        while (paint.getTextSize() > 1 && paint.measureText(text) > r.width() * 0.9f) {
            paint.setTextSize(paint.getTextSize() - 1);
        }
        // Half of (descent + ascent) is negative, so the baseline moves down and the text centres
        // on centerY.
        canvas.drawText(text, r.centerX(), r.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever the colour or radius.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int textColor = 0xFFFFFFFF;
        private int width = -1;
        private int height = -1;
        private int radius;

        /**
         * beginConfig and endConfig only return the builder, so the setters between them may come
         * in any order.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /** In px; -1 lets the drawable take the bounds it is given. */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder roundRect(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * The constructor copies the builder's values, so one builder can make several drawables,
         * and later builder changes leave earlier ones as they are.
         */
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
