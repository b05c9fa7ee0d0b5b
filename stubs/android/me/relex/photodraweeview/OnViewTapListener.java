// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry serves: a tap on the
// view, at x and y in the view's pixels.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
