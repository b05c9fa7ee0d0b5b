/*
 * Keeps a pool of views for reuse. obtain takes the last cached view or asks the subclass for a
 * new one through makeView, and Recycling moves a view back from the in-use list to the cache.
 */
package net.zennelia.admin.widget;

import android.view.View;

import java.util.ArrayList;

public abstract class RecyclerBin {
    private ArrayList<View> cachedList = new ArrayList<>();
    private ArrayList<View> usedList = new ArrayList<>();

    RecyclerBin() {
    }

    public View obtain() {
        View view = null;
        int size = cachedList.size();
        if (cachedList != null && size > 0) {
            // Taking from the end avoids shifting elements, so cached views are reused last-in
            // first-out.
            view = cachedList.get(size - 1);
            cachedList.remove(size - 1);
        } else {
            view = makeView();
        }
        usedList.add(view);
        return view;
    }

    public void Recycling(View view) {
        int size = usedList.size();
        for (int i = 0; i < size; i++) {
            // Matches by identity and removes only the first match; a view that was never obtained
            // is still added to the cache.
            if (usedList.get(i) == view) {
                usedList.remove(i);
                break;
            }
        }
        if (cachedList != null) {
            cachedList.add(view);
        }
    }

    public void clear() {
        if (usedList != null) {
            usedList.clear();
            // After clear both lists are null, so clear ends the pool's use.
            usedList = null;
        }
        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }
    }
    /**
     * Package-private, so only subclasses in this package can supply new views.
     */
    abstract View makeView();
}
