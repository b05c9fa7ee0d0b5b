/*
 * Wraps one DraweeView and loads images into it through Fresco. URLs or Uris become ImageRequests
 * built with the shared resizeOptions, and setController installs a controller that reuses the
 * view's previous one. Resize options are read when each request is built, so setResizeOptions
 * must come before the loadView call it should affect. The rounding methods replace the
 * hierarchy's RoundingParams, so the last one called decides the shape.
 */
package com.solriro.alivideo.ui.widget.fresco;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {

    protected   DraweeView<GenericDraweeHierarchy> draweeView;
    protected   ResizeOptions                      resizeOptions;

    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView = draweeView;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    /**
     * 设置缩略图
     *
     * @param resizeOptions
     */
    public void setResizeOptions(ResizeOptions resizeOptions) {
        // Only requests built after this call pick up the new value.
        this.resizeOptions = resizeOptions;
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        // A null Uri is replaced by Uri.EMPTY, so this method never returns null and callers
        // always get a request to pass on.
        ImageRequestBuilder builder = getImageRequestBuilder(uri == null ? Uri.EMPTY : uri);
        return builder.build();
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        // A null string is turned into an empty string before parsing, so a request is still
        // built.
        return getImageRequest(Uri.parse(url == null ? "" : url));
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        // Local thumbnails may be shown as previews, the image may be fetched from any level down
        // to the network, and progressive rendering is off so only the finished image is drawn.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);
        return builder;
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return getImageRequestBuilder(Uri.parse(url));
    }

    @Override
    public void loadView(Uri url) {
        setController(getImageRequest(url), null);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        setController(imageRequest, null);
    }

    @Override
    public void loadView(String url) {
        setController(getImageRequest(url), null);
    }

    @Override
    public void loadView(Uri uri, int placeholderImage) {
        // A missing placeholder resource (or 0) is skipped; the image still loads.
        try {
            draweeView.getHierarchy().setPlaceholderImage(placeholderImage);
        } catch (Resources.NotFoundException ignored) {}
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(String url, int placeholderImage) {
        // The null low-res string still yields a non-null request from getImageRequest, so
        // setController takes its low-res branch here.
        loadView(url, null, placeholderImage);
    }

    @Override
    public void loadView(String url, String lowRes) {
        boolean urlEmpty = TextUtils.isEmpty(url);
        boolean lowResEmpty = TextUtils.isEmpty(lowRes);
        // Whichever of the two strings is non-empty is loaded alone; when both are empty nothing
        // is loaded and the current image stays.
        if (!urlEmpty && !lowResEmpty) {
            setController(getImageRequest(url), getImageRequest(lowRes));
        } else if (urlEmpty && !lowResEmpty) {
            loadView(lowRes);
        } else if (!urlEmpty) {
            loadView(url);
        }
    }

    @Override
    public void loadView(String url, String lowRes, int placeholder) {
        // Resource id 0 is skipped, and a missing resource is only logged while loading continues.
        if (placeholder != 0) {
            try {
                draweeView.getHierarchy().setPlaceholderImage(placeholder);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Both strings go through getImageRequest, so null or empty ones still produce requests;
        // unlike the two-string overload, no empty check is made.
        setController(getImageRequest(url), getImageRequest(lowRes));
    }

    @Override
    public void setCircle(int borderColor) {
        // The given colour is painted over the area outside the circle rather than drawn as a
        // stroke, so it should match what lies behind the view.
        RoundingParams params = RoundingParams.asCircle()
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(borderColor);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setController(ImageRequest url, ImageRequest lowRes) {
        // Without a main request, nothing on the view changes.
        if (url == null) {
            return;
        }
        PipelineDraweeControllerBuilder builder  = Fresco.newDraweeControllerBuilder();
        // Tap-to-retry is only enabled when there is no low-res request.
        PipelineDraweeControllerBuilder  builder1 =
                lowRes != null
                        ? builder
                        .setImageRequest
                                (url)
                        .setLowResImageRequest
                                (lowRes)
                        .setAutoPlayAnimations
                                (true)
                        : builder
                                .setImageRequest
                                        (url)
                                .setAutoPlayAnimations
                                        (true)
                        .setTapToRetryEnabled(true);
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one for every load.
        AbstractDraweeController controller = builder1.setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    @Override
    public void setCornerRadius(float radius) {
        RoundingParams params = RoundingParams.fromCornersRadius(radius);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingParams params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        RoundingParams params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        RoundingParams params = RoundingParams.fromCornersRadius(radius)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(params);
    }

}
