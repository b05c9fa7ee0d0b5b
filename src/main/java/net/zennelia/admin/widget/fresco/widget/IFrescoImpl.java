/*
 * Builds Fresco image requests and controllers for one DraweeView, and edits that view's
 * hierarchy: placeholder, scale type and rounding. Most loadView overloads turn their input into
 * an ImageRequest through getImageRequest, which goes through getImageRequestBuilder, and then
 * pass it to setController, which swaps the view's controller. Apart from the view, the only state
 * is the resizeOptions field. It is read each time a builder is made, so it must be set before the
 * load it should affect. The two-Uri loadView skips the builder and so ignores resizeOptions.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {

    /**
     * The view whose controller and hierarchy the methods here change; the constructor sets it.
     */
    protected DraweeView<GenericDraweeHierarchy> draweeView;
    /**
     * Null until setResizeOptions is called. While it is null, builders get no resize options.
     */
    protected ResizeOptions resizeOptions;

    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeView){
        this.draweeView = draweeView;
    }

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        // A null request returns here and leaves the current controller and image untouched.
        if (request == null) {
            return;
        }
        AbstractDraweeController controller;
        // Both branches pass the current controller as the old one so Fresco can reuse it, and
        // both turn on animation autoplay. Only the first branch adds the low-res request, which
        // is shown until the main image arrives.
        if(lowResRequest != null){
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setLowResImageRequest(lowResRequest)
                    .setAutoPlayAnimations(true).setOldController(draweeView.getController())
                    .build();
        } else {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController()).build();
        }
        draweeView.setController(controller);
    }

    /**
     * 构造一个ImageRequest
     */
    @Override
    public ImageRequest getImageRequest(String url) {
        // Null becomes an empty string, so this never returns null. As a result loadView(url,
        // null, img) still gets a non-null low-res request and takes the low-res branch of
        // setController.
        if (url == null) {
            url = "";
        }
        return getImageRequest(Uri.parse(url));
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        if (uri == null) {
            uri = Uri.EMPTY;
        }
        return getImageRequestBuilder(uri).build();
    }


    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        if (uri == null) {
            uri = Uri.EMPTY;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Local thumbnail previews are allowed. With FULL_FETCH as the lowest permitted level, the
        // request may go past the caches to disk or network. Progressive rendering is off, so
        // partial images are not shown.
        builder.setLocalThumbnailPreviewsEnabled(true);

        // It reads through the getter, so a subclass that overrides getResizeOptions changes what
        // is applied here.
        if (getResizeOptions() != null){
            builder.setResizeOptions(getResizeOptions());
        }
        builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH) ;
        builder.setProgressiveRenderingEnabled(false);
        return builder;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public void setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return getImageRequestBuilder(Uri.parse(url));
    }



    @Override
    public void loadView(String url, String lowUrl, int defaultImg) {
        // A value of 0 leaves the placeholder unchanged. A missing resource id is caught and
        // logged, and the load still goes ahead.
        if (defaultImg != 0) {
            try {
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                hierarchy.setPlaceholderImage(defaultImg);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        setController(getImageRequest(url), getImageRequest(lowUrl));
    }


    @Override
    public void loadView(String url, String lowUrl) {
        // These are true when the URL is empty. Both empty means nothing is
        // loaded and the current image stays. Only one present loads just that one.
        boolean urlEmpty = TextUtils.isEmpty(url);
        boolean lowUrlEmpty = TextUtils.isEmpty(lowUrl);

        if (!urlEmpty && !lowUrlEmpty) {
            setController(getImageRequest(url), getImageRequest(lowUrl));
        } else if (urlEmpty && !lowUrlEmpty) {
            loadView(lowUrl);
        } else if (!urlEmpty) {
            loadView(url);
        }
    }

    /**
     * 加载图片 0+其它占位图
     *
     * @param url        图片URL
     * @param defaultImg 占位图
     */
    @Override
    public void loadView(String url, int defaultImg) {
        // The null low-res URL becomes an empty-URI request inside getImageRequest, so this still
        // builds the two-request controller.
        loadView(url, null, defaultImg);
    }

    /**
     * 加载图片 0+自身占位图
     *
     * @param url 图片URL
     */
    @Override
    public void loadView(String url) {
        // A null or empty url still builds a request for an empty URI and replaces the current
        // controller.
        ImageRequest icr = getImageRequest(url);
        setController(icr, null);
    }


    /**
     * 加载Uri+占位图
     *
     * @param uri        图片URI
     * @param defaultImg 占位图
     */
    @Override
    public void loadView(Uri uri, int defaultImg) {
        // A missing placeholder resource (or 0) is skipped; the image still loads.
        try {
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setPlaceholderImage(defaultImg);
        } catch (Resources.NotFoundException e) {
            // ignore
        }
        setController(getImageRequest(uri), null);
    }

    /**
     * 加载Uri
     */
    @Override
    public void loadView(Uri uri) {
        setController(getImageRequest(uri), null);
    }

    /**
     * 降级链表
     */
    @Override
    public void loadView(Uri uri, Uri anotherUri) {
        // ImageRequest.fromUri is used directly, so neither request gets resizeOptions or the
        // builder flags. Fresco shows the first of the two that is available, in array order.
        ImageRequest requests[] = {ImageRequest.fromUri(uri), ImageRequest.fromUri(anotherUri)};
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(requests).setOldController(draweeView.getController()).build();
        draweeView.setController(controller);
    }


    /**
     * 加载ImageRequest
     */
    @Override
    public void loadView(ImageRequest request) {
        setController(request, null);
    }

    /**
     * 按指定缩放类型加载Uri
     */
    public void loadView(Uri uri, ScalingUtils.ScaleType scale) {
        // The scale type is set on the view's hierarchy before the load and stays for later loads
        // into this view.
        try {
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(scale);
            setController(getImageRequest(uri), null);
        } catch (Resources.NotFoundException e) {
            // ignore
        }
    }


    /**
     * 设置圆角
     *
     * @param radius 圆角
     */
    @Override
    public void setCornerRadius(float radius) {
        // Each rounding setter replaces the whole RoundingParams on the hierarchy, so calling one
        // undoes any earlier radius, circle or overlay colour.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }


    /**
     * 设置圆角
     *
     * @param radius 圆角
     */
    @Override
    public void setCornerRadius(float radius, int borderColor) {
        RoundingParams rp = RoundingParams.fromCornersRadius(radius);
        // OVERLAY_COLOR paints borderColor over the corner areas outside the rounded shape instead
        // of clipping the bitmap. The colour should therefore match whatever is behind the view.
        rp.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        rp.setOverlayColor(borderColor);
        draweeView.getHierarchy().setRoundingParams(rp);
    }

    /**
     * 设置圆角
     */
    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int borderColor) {
        // The radii go clockwise from the top-left corner.
        RoundingParams rp = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        rp.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        rp.setOverlayColor(borderColor);
        draweeView.getHierarchy().setRoundingParams(rp);
    }


    /**
     * 设置圆角
     */
    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }


    /**
     * 加载圆形
     *
     * @param borderColor 圆形外的覆盖颜色
     */
    @Override
    public void setCircle(int borderColor) {
        // asCircle rounds to a circle fitted to the view, and the area outside the circle is
        // filled with borderColor.
        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        roundingParams.setOverlayColor(borderColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }
}
