// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry serves: a tap on the
// photo, at x and y as fractions (0 to 1) of the photo's width and height.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
