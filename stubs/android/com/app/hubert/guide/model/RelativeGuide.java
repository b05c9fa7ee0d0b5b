// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout placed on one side of its highlight ({@link Gravity#TOP}, BOTTOM, LEFT or RIGHT),
 * {@code padding} pixels away. Subclasses may move it through {@link #offsetMargin}.
 */
public class RelativeGuide {

    /** Where the layout goes, in the guide's frame. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout into the guide's frame beside the highlight's rectangle. */
    public View addTo(ViewGroup frame, RectF highlight) {
        View view = LayoutInflater.from(frame.getContext()).inflate(layout, frame, false);
        MarginInfo info = new MarginInfo();
        switch (gravity) {
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                info.leftMargin = (int) highlight.left;
                info.bottomMargin = (int) (frame.getHeight() - highlight.top + padding);
                break;
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT;
                info.rightMargin = (int) (frame.getWidth() - highlight.left + padding);
                info.topMargin = (int) highlight.top;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (highlight.right + padding);
                info.topMargin = (int) highlight.top;
                break;
            default:
                info.leftMargin = (int) highlight.left;
                info.topMargin = (int) (highlight.bottom + padding);
                break;
        }
        offsetMargin(info, frame, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                info.gravity | (info.gravity == Gravity.RIGHT ? 0 : Gravity.LEFT));
        params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
        frame.addView(view, params);
        return view;
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View relativeGuide) {
    }
}
