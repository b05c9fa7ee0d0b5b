// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

/**
 * Shows a guide's pages one after the other over the screen's content, and takes the guide away
 * after the last.
 */
public class Controller {
    private final Builder builder;
    private GuideLayout layout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (layout != null || builder.pages.isEmpty() || builder.activity.isFinishing()) return;
        SharedPreferences shown = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && shown.getBoolean(builder.label, false)) return;
        if (builder.label != null) shown.edit().putBoolean(builder.label, true).apply();
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        layout = new GuideLayout(builder.activity, this);
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
        showPage(0);
    }

    /** The next page, or the end of the guide after the last. */
    void next() {
        if (current + 1 < builder.pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = builder.pages.get(index);
        layout.setPage(page);
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(index);
    }

    public void remove() {
        if (layout == null) return;
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) parent.removeView(layout);
        layout = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    /** Whether the guide is on screen. */
    public boolean isShowing() {
        return layout != null;
    }
}
