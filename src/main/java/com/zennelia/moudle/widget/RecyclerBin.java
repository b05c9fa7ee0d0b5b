/*
 * Pools views for reuse: obtain hands out the most recently returned cached view, or asks the
 * subclass's makeView for a new one, and records it as in use; Recycling moves a view back to the
 * cache.
 */
package com.zennelia.moudle.widget;

import android.view.View;

import java.util.ArrayList;

/**
 * View 回收器
 */
public abstract class RecyclerBin {
    private ArrayList<View> cachedList = new ArrayList<>();
    private ArrayList<View> usedList = new ArrayList<>();

    public View obtain() {
        int count = cachedList.size();
        View view;
        if (cachedList != null && count > 0) {
            view = cachedList.get(count - 1);
            cachedList.remove(count - 1);
        } else {
            view = makeView();
        }
        usedList.add(view);
        return view;
    }

    public abstract View makeView();

    public void Recycling(View v) {
        int count = usedList.size();
        for (int i = 0; i < count; i++) {
            if (usedList.get(i) == v) {
                usedList.remove(i);
                break;
            }
        }
        // The view is cached whether or not it was found in the used list.
        if (cachedList != null) {
            cachedList.add(v);
        }
    }

    /**
     * Empties both lists and then sets both fields to null.
     */
    public void clear() {
        if (usedList != null) {
            usedList.clear();
            usedList = null;
        }
        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }
    }
}
