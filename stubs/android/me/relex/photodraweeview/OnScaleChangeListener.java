// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry serves: the zoom
// changed by scaleFactor around the focus point.
package me.relex.photodraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
