/*
 * Builds styled SpannableString copies of plain text: underline, strikethrough, typeface style,
 * absolute size, background and foreground color, URL links and click handlers, plus a clipboard
 * copy helper. Each method wraps the input in a new SpannableString and attaches one span. The
 * span covers either an explicit start and end index or the first occurrence of a content
 * substring found with indexOf. When the substring is absent the text comes back unstyled, while
 * index-based variants pass their bounds straight to setSpan, which throws for ranges outside the
 * text. setSize is the one method that takes a SpannableString, so it can add size on top of an
 * earlier result.
 */
package com.solriro.zennelia.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.List;

public class SpanUtils {


    /**
     * Covers characters from start (inclusive) to end (exclusive); for example origin "Hello" with
     * 0 and 2 underlines "He". EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled,
     * which only matters once the result is copied into editable text.
     */
    public static SpannableString setUnderLine(String origin, int start, int end) {
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setUnderLine(String origin, String content) {
        SpannableString spannableString = new SpannableString(origin);
        // Only the first occurrence is styled: for origin "Agree to Terms" and content "Terms",
        // indexOf gives 9 and the span covers 9 to 14.
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            // EXCLUSIVE_INCLUSIVE lets the span grow over text inserted right after the match if
            // the result is later placed in an editable buffer.
            spannableString.setSpan(new UnderlineSpan(), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setClickable(String origin, String content, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            // Forwards taps to listener and ignores them when it is null; the default drawing
            // shows the link color with an underline. The TextView needs a movement method such as
            // LinkMovementMethod for taps to reach onClick.
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setNoLineClickable(String origin, String content, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setNoLineClickable(String origin, int color, String content, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Paints the caller's color instead of the link color.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setStrikeThrough(String origin, int start, int end) {
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setStrikeThrough(String origin, String content) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new StrikethroughSpan(), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setStyle(String origin, int start, int end, int style) {
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setStyle(String origin, String content, int style) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new StyleSpan(style), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setSize(SpannableString spannableString, int start, int end, int size) {
        // Copying through the constructor keeps the spans already on the input, so sizes can be
        // layered on an earlier result while the input stays unchanged. The size is in pixels.
        SpannableString result = new SpannableString(spannableString);
        result.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }

    public static SpannableString setSize(String origin, String content, int size) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new AbsoluteSizeSpan(size), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setBackground(String origin, int start, int end, int background) {
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new BackgroundColorSpan(background), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setBackground(String origin, String content, int background) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new BackgroundColorSpan(background), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setForegroundCapitalization(String origin, String content, int color) {
        SpannableString spannableString = new SpannableString(origin);
        // Matching is case-insensitive: "Hello World" with "WORLD" finds index 6 in the
        // upper-cased copies, and the span is set on the original text from 6 to 11.
        if (origin.toUpperCase().contains(content.toUpperCase())) {
            int start = origin.toUpperCase().indexOf(content.toUpperCase());
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setForeground(String origin, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /** The whole text in the given color. */
    public static SpannableString setForeground(String origin, int color) {
        return setForeground(origin, 0, origin.length(), color);
    }

    public static SpannableString setForeground(String origin, String content, int color) {
        SpannableString spannableString = new SpannableString(origin);
        if (origin.contains(content)) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setForeground(String origin, List<String> contentList, int color) {
        SpannableString spannableString = new SpannableString(origin);
        // Each string colors only its own first occurrence; overlapping matches stack spans of the
        // same color, and an empty list returns the text unstyled.
        for (String content : contentList) {
            if (origin.contains(content)) {
                int start = origin.indexOf(content);
                spannableString.setSpan(new ForegroundColorSpan(color), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    public static SpannableString setForeground(String origin, String content, int originColor, int contentColor) {
        SpannableString spannableString = new SpannableString(origin);
        boolean contains = origin.contains(content);
        // The whole text gets originColor first; the content span is attached afterwards on the
        // matched range so that part shows contentColor.
        spannableString.setSpan(new ForegroundColorSpan(originColor), 0, origin.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (contains) {
            int start = origin.indexOf(content);
            spannableString.setSpan(new ForegroundColorSpan(contentColor), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString setUrl(String origin, int start, int end, String url) {
        SpannableString spannableString = new SpannableString(origin);
        // When tapped, URLSpan opens url through an ACTION_VIEW intent.
        spannableString.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setUrl(String origin, String url) {
        SpannableString spannableString = new SpannableString(origin);
        // The url text itself is searched for and linked, so a link appears only when origin
        // contains it literally.
        if (origin.contains(url)) {
            int start = origin.indexOf(url);
            spannableString.setSpan(new URLSpan(url), start, start + url.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;

    }

    public static void CopyTextToClipBoard(Context context, String text) {
        // From Honeycomb on, the content-based clipboard is used; older versions fall back to the
        // text-only android.text.ClipboardManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //获取剪贴板管理器：
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData clipData = ClipData.newPlainText("label", text);
            // 将ClipData内容放到系统剪贴板里。
            clipboardManager.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }

    }
}
