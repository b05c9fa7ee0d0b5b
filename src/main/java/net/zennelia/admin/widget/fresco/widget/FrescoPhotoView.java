/*
 * Provides a zoomable Fresco view: a SimpleDraweeView that forwards scale, orientation and tap
 * calls to a PhotoDraweeView Attacher, and image requests and rounding calls to an
 * IFrescoPhotoImpl. onDraw applies the Attacher's draw matrix only while mEnableDraweeMatrix is
 * true. setController clears that flag. The controller listener given to the delegate sets it
 * again when an intermediate or final image arrives and passes that image's size to the Attacher.
 * On failure the listener clears the flag instead. init runs from each constructor and again on
 * attach, and onDetachedFromWindow calls the Attacher's own onDetachedFromWindow by reflection
 * before the superclass detaches.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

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

/**
 * 图片放大支持的FrescoImageView
 */
public class FrescoPhotoView extends SimpleDraweeView implements IAttacher, IFresco {

    /**
     * Holds the zoom state and the draw matrix. init replaces it when it is null or when its
     * getDraweeView() returns null, so a later onAttachedToWindow gets a fresh one in that case.
     */
    private Attacher mAttacher;

    /**
     * Built once in init and given listener; it is never replaced afterwards.
     */
    private IFrescoPhotoImpl mImpl;

    public FrescoPhotoView(Context context) {
        super(context);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public FrescoPhotoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    protected void init() {
        // init runs both from the constructors and from onAttachedToWindow, so each step checks
        // before creating anything. mImpl is never rebuilt. The Attacher is rebuilt only when the
        // old one reports no drawee view.
        if (mAttacher == null || mAttacher.getDraweeView() == null) {
            mAttacher = new Attacher(this);
        }
        if (mImpl == null) {
            // listener is already assigned here, because field initializers run after the
            // superclass constructor returns and before the constructor body that calls init.
            mImpl = new IFrescoPhotoImpl(this, listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The canvas state is saved before the matrix is concatenated and restored after drawing,
        // so the zoom transform does not carry over to anything drawn on this canvas afterwards.
        int saveCount = canvas.save();
        // While the flag is off, because a new controller is pending or a load failed, the image
        // draws without the zoom transform.
        if (mEnableDraweeMatrix) {
            canvas.concat(mAttacher.getDrawMatrix());
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onAttachedToWindow() {
        // A missing Attacher is rebuilt before the superclass attach runs.
        init();
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        // getDeclaredMethod looks only at methods declared by the runtime class of mAttacher
        // itself. setAccessible lets the call through whatever its access modifier. If the method
        // is not found or the call fails, the stack trace is printed and
        // super.onDetachedFromWindow still runs.
        Class<? extends Attacher> clazz = mAttacher.getClass();
        try {
            Method method = clazz.getDeclaredMethod("onDetachedFromWindow");
            try {
                method.setAccessible(true);
                method.invoke(mAttacher);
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

    /**
     * super is not called, so this does not set View's own long-click listener; the listener goes
     * only to the Attacher.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mAttacher.setOnLongClickListener(listener);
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

    /**
     * Passes a loaded image's pixel size to the Attacher. The controller listener calls this for
     * each intermediate and final image whose ImageInfo is not null.
     */
    @Override
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mAttacher.update(imageInfoWidth, imageInfoHeight);
    }

    /**
     * Gates the matrix in onDraw. It starts true, setController and both failure callbacks clear
     * it, and both image-set callbacks set it again.
     */
    private boolean mEnableDraweeMatrix = true;

    public boolean isEnableDraweeMatrix() {
        return mEnableDraweeMatrix;
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        mEnableDraweeMatrix = enableDraweeMatrix;
    }

    /**
     * Given to mImpl in init. Each callback first runs the base implementation and then flips the
     * draw-matrix flag. The two set callbacks also call update with the image size, skipping it
     * when imageInfo is null.
     */
    private BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // After a failed final image the flag stays off, so onDraw draws without the zoom
            // transform.
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                // For example, a 1080x720 result calls update(1080, 720). A final image that
                // follows an intermediate one repeats the call with the final size.
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            // An intermediate failure also turns the matrix off. A later onFinalImageSet turns it
            // back on.
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }
    };

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        //新图片设置完成前不应用缩放矩阵
        mEnableDraweeMatrix = false;
        mImpl.setController(request, lowResRequest);
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        return mImpl.getImageRequest(url);
    }

    /**
     * 构造一个 ImageRequest
     */
    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return mImpl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return mImpl.getImageRequestBuilder(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return mImpl.getImageRequestBuilder(url);
    }

    @Override
    public void loadView(String url, String lowResUrl, int placeholderResDrawable) {
        // This goes straight to mImpl, not through this class's setController, so this call does
        // not clear mEnableDraweeMatrix.
        mImpl.loadView(url, lowResUrl, placeholderResDrawable);
    }

    @Override
    public void loadView(String url, String lowResUrl) {
        mImpl.loadView(url, lowResUrl);
    }

    @Override
    public void loadView(String url, int placeholderResDrawable) {
        mImpl.loadView(url, placeholderResDrawable);
    }

    @Override
    public void loadView(String url) {
        mImpl.loadView(url);
    }

    @Override
    public void loadView(Uri uri, int placeholderResDrawable) {
        mImpl.loadView(uri, placeholderResDrawable);
    }

    @Override
    public void loadView(Uri uri) {
        mImpl.loadView(uri);
    }

    @Override
    public void loadView(Uri uri, Uri lowResUri) {
        mImpl.loadView(uri, lowResUri);
    }

    @Override
    public void loadView(ImageRequest request) {
        mImpl.loadView(request);
    }

    @Override
    public void setCornerRadius(float radius) {
        mImpl.setCornerRadius(radius);
    }

    @Override
    public void setCornerRadius(float radius, int borderColor) {
        mImpl.setCornerRadius(radius, borderColor);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int borderColor) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, borderColor);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void setCircle(int borderColor) {
        mImpl.setCircle(borderColor);
    }
}
