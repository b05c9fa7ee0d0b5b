/*
 * Builds Fresco image requests and drawee controllers for one DraweeView and applies rounding to
 * its hierarchy. Every path-, Uri- or request-based loadView ends in setController. setController
 * builds a controller from the main request and an optional low-resolution request, then installs
 * it on the view, reusing the old controller. Requests come from getImageRequestBuilder, which
 * applies the resizeOptions field, so options must be set before a request is built. Each rounding
 * method replaces the hierarchy's rounding params outright.
 */
package com.zhihu.matisse.fresco.widget;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {

    /**
     * The view whose controller and hierarchy every method here changes; set once by the
     * constructor.
     */
    protected DraweeView<GenericDraweeHierarchy> draweeView;

    /**
     * Null until set; every request built afterwards receives whatever value it holds, including
     * null.
     */
    protected ResizeOptions resizeOptions;

    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public void setController(@Nullable ImageRequest request, @Nullable ImageRequest lowRes) {
        // A null request returns at once, leaving the current controller and image untouched.
        if (request == null) {return;}
        PipelineDraweeControllerBuilder builder;
        // With a low-res request the controller can show it until the main image arrives;
        // tap-to-retry is enabled only in the single-request branch.
        if (lowRes != null) {
            builder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
            builder
                    .setLowResImageRequest(lowRes)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController());
        } else {
            builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setTapToRetryEnabled(true)
                    .setOldController(draweeView.getController());
        }

        draweeView.setController(builder.build());
    }

    @Override
    public ImageRequest getImageRequest(@Nullable String path) {
        // A null path becomes an empty string so parsing never gets null; likewise a null Uri
        // becomes Uri.EMPTY below, so a request object is always built.
        if (path == null) {path = "";}
        return getImageRequest(Uri.parse(path));
    }

    @Override
    public ImageRequest getImageRequest(@Nullable Uri uri) {
        if (uri == null) {uri = Uri.EMPTY;}
        return getImageRequestBuilder(uri).build();
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(@Nullable Uri uri) {
        if (uri == null) {
            uri = Uri.EMPTY;
        }
        // Local thumbnail previews on, progressive rendering off, and FULL_FETCH as the lowest
        // permitted level, so the pipeline may go past its caches to fetch the image.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(this.resizeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);

        return imageRequestBuilder;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public void setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(@Nullable String path) {
        Uri uri = Uri.parse(path);

        return getImageRequestBuilder(uri);
    }

    @Override
    public void loadView(final String resourcesUrl, final String lowResUrl,
            @DrawableRes final int placeHolderDrawableRes) {
        // A zero resource id skips the placeholder; a resource that cannot be found is printed and
        // the load still proceeds.
        if (placeHolderDrawableRes != 0) {
            try {
                draweeView.getHierarchy().setPlaceholderImage(placeHolderDrawableRes);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        setController(getImageRequest(resourcesUrl), getImageRequest(lowResUrl));
    }

    @Override
    public void loadView(final String resourcesUrl, final String lowResUrl) {
        // Both present loads the pair; only lowResUrl present loads it as the sole image; only
        // resourcesUrl present loads that alone; both empty returns without touching the view. For
        // example ("", "thumb") loads "thumb" as a single image.
        final boolean isResourcesUrlEmpty = TextUtils.isEmpty(resourcesUrl);
        final boolean isLowResUrlEmpty = TextUtils.isEmpty(lowResUrl);
        if (isResourcesUrlEmpty || isLowResUrlEmpty) {
            if (isResourcesUrlEmpty && !isLowResUrlEmpty) {
                loadView(lowResUrl);
            } else if (!isResourcesUrlEmpty) {
                loadView(resourcesUrl);
            }
        } else {
            setController(getImageRequest(resourcesUrl), getImageRequest(lowResUrl));
        }
    }

    @Override
    public void loadView(final String resourcesUrl,
            @DrawableRes final int placeHolderDrawableRes) {
        loadView(resourcesUrl, null, placeHolderDrawableRes);
    }

    @Override
    public void loadView(final String resourcesUrl) {
        // Passing null as the low-res request sends setController into the branch with
        // tap-to-retry.
        setController(getImageRequest(resourcesUrl), null);
    }

    @Override
    public void loadView(final Uri resourcesUri,
            @DrawableRes final int placeHolderDrawableRes) {
        try {
            draweeView.getHierarchy().setPlaceholderImage(placeHolderDrawableRes);
        } catch (Resources.NotFoundException notFoundException) {
            // missing placeholder (or 0): the image still loads, without one
        }
        setController(getImageRequest(resourcesUri), null);
    }

    @Override
    public void loadView(final Uri resourcesUri) {
        setController(getImageRequest(resourcesUri), null);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        // A caller-built request is used as given; resizeOptions is not applied to it.
        setController(imageRequest, null);
    }

    @Override
    public void setCornerRadius(float radius) {
        // Without an explicit rounding method this keeps the library's default method; the overlay
        // variants below paint overlayColor over the corners instead.
        RoundingParams params = RoundingParams.fromCornersRadius(radius);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        // OVERLAY_COLOR covers the corner areas with overlayColor, which only blends in over a
        // solid background of that color.
        RoundingParams params = RoundingParams.fromCornersRadius(radius)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(params);
    }


    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft,
            int overlayColor) {
        // Radii go clockwise from top-left, the same order fromCornersRadii takes them.
        RoundingParams params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight,
                bottomLeft)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        RoundingParams params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight,
                bottomLeft);
        draweeView.getHierarchy().setRoundingParams(params);
    }

    @Override
    public void setCircle(int overlayColor) {
        // The circle always uses the overlay method, which is why this method takes an overlay
        // color.
        RoundingParams params = RoundingParams.asCircle()
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(params);
    }

}
