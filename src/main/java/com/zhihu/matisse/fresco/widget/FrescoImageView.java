/*
 * Image view that loads and rounds images through Fresco by handing each interface call to an
 * IFrescoImpl bound to itself. Every constructor creates that helper, so it exists before any load
 * call. The only state the view sets directly is the helper's resize options. The helper reads
 * those options each time it builds an image request, so setResizeOptions must be called before
 * the load it is meant to affect.
 */
package com.zhihu.matisse.fresco.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageView extends SimpleDraweeView implements IFresco {

    /**
     * Created in every constructor; it holds the resize options shared by all requests built
     * afterwards.
     */
    private IFrescoImpl impl;

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initFrescoImageView();
    }

    public FrescoImageView(Context context) {
        super(context);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrescoImageView();
    }

    /**
     * This superclass constructor exists only from API 21, hence the target-API annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFrescoImageView();
    }

    private void initFrescoImageView() {
        // The helper keeps a reference to this view and changes its controller and hierarchy
        // directly.
        impl = new IFrescoImpl(this);
    }

    /**
     * 设置显示大小，可节省内存占用
     *
     * @param widthDp
     * @param heightDp
     */
    public void setResizeOptions(@Px int widthDp, @Px int heightDp) {
        // Each given value is doubled before it is stored: 100 and 80 become a 200 by 160 resize
        // target. This writes the helper's package-visible field directly and only applies to
        // requests built after the call; requests that already exist keep their own options.
        impl.resizeOptions = new ResizeOptions(widthDp * 2, heightDp * 2);
    }

    @Override
    public void setController(@Nullable ImageRequest request, @Nullable ImageRequest lowRes) {
        // This and every loading, request-building and rounding call below forward unchanged to
        // the helper.
        impl.setController(request, lowRes);
    }

    @Override
    public ImageRequest getImageRequest(@Nullable String path) {
        return impl.getImageRequest(path);
    }

    @Override
    public ImageRequest getImageRequest(@Nullable Uri uri) {
        return impl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(@Nullable Uri uri) {
        return impl.getImageRequestBuilder(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(@Nullable String path) {
        return impl.getImageRequestBuilder(path);
    }

    @Override
    public void loadView(final String resourcesUrl, final String lowResUrl,
            @DrawableRes final int placeHolderDrawableRes) {
        impl.loadView(resourcesUrl, lowResUrl, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final String resourcesUrl, final String lowResUrl) {
        impl.loadView(resourcesUrl, lowResUrl);
    }

    @Override
    public void loadView(final String resourcesUrl,
            @DrawableRes final int placeHolderDrawableRes) {
        impl.loadView(resourcesUrl, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final String resourcesUrl) {
        impl.loadView(resourcesUrl);
    }

    @Override
    public void loadView(final Uri resourcesUri,
            @DrawableRes final int placeHolderDrawableRes) {
        impl.loadView(resourcesUri, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final Uri resourcesUri) {
        impl.loadView(resourcesUri);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        impl.loadView(imageRequest);
    }

    @Override
    public void setCornerRadius(float radius) {
        // Rounding is applied to the view's hierarchy, so it holds for the current image and for
        // later loads until replaced.
        impl.setCornerRadius(radius);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        impl.setCornerRadius(radius, overlayColor);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft,
            int overlayColor) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void setCircle(int overlayColor) {
        impl.setCircle(overlayColor);
    }
}
