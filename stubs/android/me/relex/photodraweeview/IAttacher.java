// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry serves: what a
// zoomable drawee view offers (the members the app's photo views implement).
package me.relex.photodraweeview;

import android.view.GestureDetector;
import android.view.View;

public interface IAttacher {
    float getMinimumScale();

    float getMediumScale();

    float getMaximumScale();

    void setMinimumScale(float minimumScale);

    void setMediumScale(float mediumScale);

    void setMaximumScale(float maximumScale);

    float getScale();

    void setScale(float scale);

    void setScale(float scale, boolean animate);

    void setScale(float scale, float focalX, float focalY, boolean animate);

    void setOrientation(int orientation);

    void setZoomTransitionDuration(long duration);

    void setAllowParentInterceptOnEdge(boolean allow);

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener);

    void setOnScaleChangeListener(OnScaleChangeListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnPhotoTapListener(OnPhotoTapListener listener);

    void setOnViewTapListener(OnViewTapListener listener);

    OnPhotoTapListener getOnPhotoTapListener();

    OnViewTapListener getOnViewTapListener();

    void update(int imageInfoWidth, int imageInfoHeight);
}
