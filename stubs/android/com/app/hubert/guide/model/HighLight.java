// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * One cut-out of the guide's dim cover: a view (measured where it is when the page shows) or a
 * fixed rectangle of the window, in a shape. {@code round} is, in dp, the circle's radius (0: the
 * circle round the rectangle) or the rounded rectangle's corner radius.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, ROUND_RECTANGLE
    }

    final View view;
    final RectF rect;
    final Shape shape;
    final int round;
    final HighlightOptions options;

    HighLight(View view, RectF rect, Shape shape, int round, HighlightOptions options) {
        this.view = view;
        this.rect = rect;
        this.shape = shape;
        this.round = round;
        this.options = options;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    /** Where it lies in the window; null for a view that is gone. */
    public RectF getRectF() {
        if (view == null) return rect;
        if (!view.isAttachedToWindow()) return null;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
