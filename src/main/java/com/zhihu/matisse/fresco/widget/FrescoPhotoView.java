/*
 * Zoomable image view that loads through Fresco and scales the result with a photo-drawee
 * Attacher. Loading and rounding calls go to an IFrescoPhotoImpl built with this view and a
 * controller listener, while zoom calls go to the Attacher. The flag mEnableDraweeMatrix links the
 * two. setController clears it before a new load; the listener sets it and passes the image size
 * to update when an image arrives, and clears it again on failure. onDraw applies the Attacher's
 * matrix only while the flag is set, so a failed or pending load is drawn untransformed.
 */
package com.zhihu.matisse.fresco.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.relex.photodraweeview.Attacher;
import me.relex.photodraweeview.IAttacher;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnScaleChangeListener;
import me.relex.photodraweeview.OnViewTapListener;

public class FrescoPhotoView extends SimpleDraweeView implements IFresco, IAttacher {

    /**
     * Recreated by init whenever it is missing or reports no drawee view, so reattaching after a
     * detach gets a usable one.
     */
    private Attacher mAttacher;

    /**
     * Created once by init and kept across detach and reattach.
     */
    private IFrescoPhotoImpl mImpl;

    /**
     * Starts true; changed only by setController, by the load listener, or by
     * setEnableDraweeMatrix.
     */
    private boolean mEnableDraweeMatrix = true;

    public FrescoPhotoView(Context context) {
        super(context);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FrescoPhotoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    protected void init() {
        // Runs from every constructor and again on attach. Field initializers such as listener
        // have already run by the time a constructor body calls this, so mImpl never receives a
        // null listener.
        if (mAttacher == null || mAttacher.getDraweeView() == null) {
            mAttacher = new Attacher(this);
        }
        if (mImpl==null) {
            mImpl = new IFrescoPhotoImpl(this, listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only defers to the superclass; no zoom gesture handling happens in this method.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The save and restoreToCount pair limits the matrix to this draw, so it does not carry
        // over to anything drawn on the canvas afterwards.
        int saveCount = canvas.save();

        if (mEnableDraweeMatrix) {
            // Applies the Attacher's current transform; skipping it draws the drawee unscaled.
            canvas.concat(mAttacher.getDrawMatrix());
        }
        super.onDraw(canvas);

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs before the superclass attach, so the Attacher is checked, and replaced if it has no
        // view, before that work starts.
        init();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Attacher's onDetachedFromWindow is not accessible, so it is invoked reflectively
        Class mAttacher$Class = mAttacher.getClass();
        Method onDetachedFromWindow;
        try {
            // Lookup and invocation failures are only printed; the superclass detach below still
            // runs in every case.
            onDetachedFromWindow = mAttacher$Class.getDeclaredMethod("onDetachedFromWindow");
            try {
                onDetachedFromWindow.setAccessible(true);
                onDetachedFromWindow.invoke(mAttacher);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public float getMinimumScale() {
        // Scale limits, scale, orientation, listeners and update forward to the Attacher
        // unchanged.
        return mAttacher.getMinimumScale();
    }

    @Override
    public float getMediumScale() {
        return mAttacher.getMediumScale();
    }

    @Override
    public float getMaximumScale() {
        return mAttacher.getMaximumScale();
    }

    @Override
    public void setMinimumScale(float minimumScale) {
        mAttacher.setMinimumScale(minimumScale);
    }

    @Override
    public void setMediumScale(float mediumScale) {
        mAttacher.setMediumScale(mediumScale);
    }

    @Override
    public void setMaximumScale(float maximumScale) {
        mAttacher.setMaximumScale(maximumScale);
    }

    @Override
    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public void setScale(float scale) {
        mAttacher.setScale(scale);
    }

    @Override
    public void setScale(float scale, boolean animate) {
        mAttacher.setScale(scale, animate);
    }

    @Override
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        mAttacher.setScale(scale, focalX, focalY, animate);
    }

    @Override
    public void setOrientation(int orientation) {
        mAttacher.setOrientation(orientation);
    }

    @Override
    public void setZoomTransitionDuration(long milliseconds) {
        mAttacher.setZoomTransitionDuration(milliseconds);
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        mAttacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        mAttacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        mAttacher.setOnScaleChangeListener(onScaleChangeListener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        // This overrides the View method of the same signature, so a long-click listener set on
        // this view goes to the Attacher instead of the View's own slot.
        mAttacher.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        mAttacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        mAttacher.setOnViewTapListener(onViewTapListener);
    }

    @Override
    public OnPhotoTapListener getOnPhotoTapListener() {
        return mAttacher.getOnPhotoTapListener();
    }

    @Override
    public OnViewTapListener getOnViewTapListener() {
        return mAttacher.getOnViewTapListener();
    }

    @Override
    public void update(int imageWidth, int imageHeight) {
        // Passes the loaded image's pixel size to the Attacher; the listener below calls it for
        // both intermediate and final images.
        mAttacher.update(imageWidth, imageHeight);
    }

    public boolean isEnableDraweeMatrix() {
        return mEnableDraweeMatrix;
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        // Manual override only; the next setController call or load event sets the flag again.
        mEnableDraweeMatrix = enableDraweeMatrix;
    }

    /**
     * Handed to mImpl in init; its callbacks keep the matrix flag in step with what the drawee
     * currently shows.
     */
    private BaseControllerListener<ImageInfo> listener
            = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // A failed load leaves no sized image to zoom, so the matrix is switched off.
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // Re-enables the matrix and, when image info is present, sizes the Attacher from it; a
            // null imageInfo leaves the previous size in place.
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
            // Intermediate images get the same treatment, so zoom works before the final image
            // arrives; a later final image updates the size again.
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }

    };


    @Override
    public void setController(@Nullable ImageRequest request, @Nullable ImageRequest lowRes) {
        // Cleared before the new controller is installed so the previous image's transform is not
        // applied while the request is pending.
        mEnableDraweeMatrix = false;
        mImpl.setController(request, lowRes);
    }

    @Override
    public ImageRequest getImageRequest(@Nullable String path) {
        return mImpl.getImageRequest(path);
    }

    @Override
    public ImageRequest getImageRequest(@Nullable Uri uri) {
        return mImpl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(@Nullable Uri uri) {
        return mImpl.getImageRequestBuilder(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(@Nullable String path) {
        return mImpl.getImageRequestBuilder(path);
    }

    @Override
    public void loadView(final String resourcesUrl, final String lowResUrl,
            @DrawableRes final int placeHolderDrawableRes) {
        // loadView calls go straight to mImpl and do not pass through this class's setController,
        // so they do not clear the flag here.
        mImpl.loadView(resourcesUrl, lowResUrl, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final String resourcesUrl, final String lowResUrl) {
        mImpl.loadView(resourcesUrl, lowResUrl);
    }

    @Override
    public void loadView(final String resourcesUrl,
            @DrawableRes final int placeHolderDrawableRes) {
        mImpl.loadView(resourcesUrl, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final String resourcesUrl) {
        mImpl.loadView(resourcesUrl);
    }

    @Override
    public void loadView(final Uri resourcesUri, @DrawableRes final int placeHolderDrawableRes) {
        mImpl.loadView(resourcesUri, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final Uri resourcesUri) {
        mImpl.loadView(resourcesUri);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        mImpl.loadView(imageRequest);
    }


    @Override
    public void setCornerRadius(float radius) {
        mImpl.setCornerRadius(radius);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        mImpl.setCornerRadius(radius, overlayColor);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft,
            int overlayColor) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void setCircle(int overlayColor) {
        mImpl.setCircle(overlayColor);
    }

}
