/*
 * Builds styled SpannableString values for TextViews from plain strings, and copies text to the
 * system clipboard. Each styling method wraps its input in a new SpannableString and attaches
 * spans either to an explicit start/end range or to the first occurrence of a key substring found
 * with indexOf, then returns that new object. Key-based methods leave the key unstyled when the
 * key is absent, though some still color or bold the whole string. No state is shared between
 * calls. The private RoundBackgroundColorSpan draws the key itself, and it depends on the
 * framework calling getSize before draw so that the width stored in getSize is set when draw runs.
 */
package com.solriro.alivideo.video.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public class SpanUtils {

    /**
     * Picks the clipboard API by SDK level: ClipData on API 11 and later, the older
     * android.text.ClipboardManager.setText below that. The clip's description label is the fixed
     * text "label"; only str is meant to be pasted.
     */
    public static void CopyTextToClipBoard(Context context, String str) {
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", str);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(str);
        }

    }

    /**
     * Range overloads like this one pass start and end straight to setSpan, so they must satisfy 0
     * <= start <= end <= value.length(), or setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString setBackground(String value, int start, int end, int bg) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new BackgroundColorSpan(bg), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static SpannableString setBackground(String value, String key, int bg) {
        SpannableString result = new SpannableString(value);
        // Only the first match is styled: for value "a-b-a" and key "a", indexOf returns 0 and the
        // span covers 0..1, leaving the second "a" plain.
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new BackgroundColorSpan(bg), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Bolds every character from 0 to value.length().
     */
    public static SpannableString setBold(String value) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }

    public static SpannableString setClickable(String value, String key, View.OnClickListener listener) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);

            // A plain ClickableSpan keeps the default link look, which is link color plus
            // underline. Taps only reach onClick when the TextView has a movement method such as
            // LinkMovementMethod. A null listener still leaves the text styled as a link, but
            // tapping it does nothing.
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    public static SpannableString setForeground(String value, int start, int end, int fg) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new ForegroundColorSpan(fg), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return result;
    }

    public static SpannableString setForeground(String value, String key, int fg) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new ForegroundColorSpan(fg), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Colors the whole string fg, then adds a second color span fg2 over the key's range. Because
     * it is set later, it is layered on top there: for "Total 5" with key "5", "Total " shows fg
     * and "5" shows fg2.
     */
    public static SpannableString setForeground(String value, String key, int fg, int fg2) {
        SpannableString result = new SpannableString(value);
        boolean contains = value.contains(key);

        result.setSpan(new ForegroundColorSpan(fg), 0, value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (contains) {
            int index = value.indexOf(key);
            result.setSpan(new ForegroundColorSpan(fg2), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Same layering as the previous overload. When is_bold is true, the whole string is bolded
     * whether or not the key was found.
     */
    public static SpannableString setForeground(String value, String key, int fg, int fg2, boolean is_bold) {
        SpannableString result = new SpannableString(value);
        boolean contains = value.contains(key);

        result.setSpan(new ForegroundColorSpan(fg), 0, value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (contains) {
            int index = value.indexOf(key);
            result.setSpan(new ForegroundColorSpan(fg2), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (is_bold) {
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Only the key gets a color here; text outside it keeps the TextView's own color. The bold
     * flag still applies to the entire string.
     */
    public static SpannableString setForeground(String value, String key, int fg, boolean is_bold) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new ForegroundColorSpan(fg), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (is_bold) {
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Each key is matched on its own at its first occurrence, so overlapping keys get overlapping
     * spans. A key listed twice adds two identical spans on the same range. Keys not found are
     * skipped silently.
     */
    public static SpannableString setForeground(String value, List<String> keys, int fg) {
        SpannableString result = new SpannableString(value);

        for (String key : keys) {
            if (value.contains(key)) {
                int index = value.indexOf(key);
                result.setSpan(new ForegroundColorSpan(fg), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return result;
    }

    /**
     * Colors the keys as in the list overload, then always bolds the whole string, even when no
     * key matched.
     */
    public static SpannableString setForegroundAndBold(String value, List<String> keys, int fg) {
        SpannableString result = new SpannableString(value);

        for (String key : keys) {
            if (value.contains(key)) {
                int index = value.indexOf(key);
                result.setSpan(new ForegroundColorSpan(fg), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        result.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }

    /**
     * The true flag makes s a dip value, scaled by screen density; the setSize overloads below
     * pass pixels instead. All three spans share the key's exact range.
     */
    public static SpannableString setForegroundAndSize(String value, String key, int fg, int s) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new ForegroundColorSpan(fg), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            result.setSpan(new StyleSpan(Typeface.NORMAL), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new AbsoluteSizeSpan(s, true), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }


    /**
     * 可点击，选中不编下划线
     */
    public static SpannableString setNoLineClickable(String content, final int color, String key, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(content);
        if (content.contains(key)) {
            int index = content.indexOf(key);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            };

            spannableString.setSpan(clickableSpan, index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return spannableString;
    }

    /**
     * Same as the colored overload, but the color comes from the paint's linkColor, which follows
     * the TextView's link text color.
     */
    public static SpannableString setNoLineClickable(String content, String key, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(content);
        if (content.contains(key)) {
            int index = content.indexOf(key);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };

            spannableString.setSpan(clickableSpan, index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return spannableString;
    }

    /**
     * 设置圆角背景
     */
    public static SpannableString setRoundBackground(String value, String key, final int fg, final int bg) {
        SpannableString result = new SpannableString(value);

        boolean contain_status = value.contains(key);
        result.setSpan(new ForegroundColorSpan(fg), 0, value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (contain_status) {
            int index = value.indexOf(key);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bg, bg, 5);
            result.setSpan(span, index, index + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Copying sp keeps the spans it already carries, and the size span is added on top.
     * AbsoluteSizeSpan without the dip flag treats size as pixels.
     */
    public static SpannableString setSize(SpannableString sp, int start, int end, int size) {
        SpannableString result = new SpannableString(sp);
        result.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }

    /**
     * Unlike setForegroundAndSize, size here is in pixels because no dip flag is passed.
     */
    public static SpannableString setSize(String value, String key, int size) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new AbsoluteSizeSpan(size), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Strikes through [start, end) with the same range limits as the other index-based overloads.
     */
    public static SpannableString setStrikeThrough(String value, int start, int end) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static SpannableString setStrikeThrough(String value, String key) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new StrikethroughSpan(), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    public static SpannableString setStyle(String value, int start, int end, int style) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * style takes Typeface constants such as Typeface.BOLD or Typeface.ITALIC.
     */
    public static SpannableString setStyle(String value, String key, int style) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new StyleSpan(style), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Underlines [start, end) with the same range limits as the other index-based overloads.
     */
    public static SpannableString setUnderLine(String value, int start, int end) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static SpannableString setUnderLine(String value, String key) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new UnderlineSpan(), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * Tapping opens url, not the visible text, provided the TextView handles link movement.
     */
    public static SpannableString setUrl(String value, int start, int end, String url) {
        SpannableString result = new SpannableString(value);
        result.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * The URL used is the key text itself, so the key must be a complete URL that an activity can
     * open when tapped.
     */
    public static SpannableString setUrl(String value, String key) {
        SpannableString result = new SpannableString(value);
        if (value.contains(key)) {
            int index = value.indexOf(key);
            result.setSpan(new URLSpan(key), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /**
     * A ReplacementSpan that draws its text inside a stroked rounded rectangle instead of the
     * normal glyph run. The width measured in getSize is kept in mSize for the next draw call.
     */
    private static class RoundBackgroundColorSpan extends ReplacementSpan {
        private int bgColor;
        private int textColor;
        /**
         * Set only by getSize. Until getSize has run it is 0, and the outline would collapse to
         * the left edge.
         */
        private int mSize;
        private int mRadius;

        public RoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
            super();
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.mRadius = radius;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            int color = paint.getColor();
            float width = paint.getStrokeWidth();

            paint.setColor(bgColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setAntiAlias(true);

            RectF oval = new RectF(2.5f + x, y - 5 + paint.ascent(), mSize + x, y + paint.descent());
            canvas.drawRoundRect(oval, mRadius, mRadius, paint);

            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(width);
            // Text starts mRadius to the right of x. Together with the 2*mRadius added in getSize,
            // this leaves a radius-wide padding on each side inside the outline.
            canvas.drawText(text, start, end, x + mRadius, y, paint);

            // Restores the caller's color after drawing. The stroke width was already restored
            // before the text was drawn.
            paint.setColor(color);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int size = (int) (paint.measureText(text, start, end) + mRadius * 2);
            mSize = size;
            return mSize + 5;
        }
    }
}
