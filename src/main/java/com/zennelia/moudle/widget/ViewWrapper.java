/*
 * Holds a view through a weak reference so the wrapper does not keep it alive; each accessor reads
 * the reference afresh and returns null once the view is collected, which isRelease reports as
 * true.
 */
package com.zennelia.moudle.widget;

import android.view.View;

import androidx.annotation.IdRes;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有View
 */
public class ViewWrapper {
    private WeakReference<View> reference;

    public static final ViewWrapper wrapper(View view) {
        return new ViewWrapper(view);
    }

    public ViewWrapper(View view) {
        reference = new WeakReference<>(view);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        View view = reference.get();
        return view != null ? view.findViewById(id) : null;
    }

    public View getView() {
        return reference.get();
    }

    public boolean isRelease() {
        return reference.get() == null;
    }
}
