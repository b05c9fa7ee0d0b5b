/*
 * Loads images into one Fresco DraweeView and sets how that view rounds them. The loadView
 * overloads turn URL strings or Uris into ImageRequests through a shared builder, which applies
 * the current resize options, then pass them to setController, the single place that builds and
 * attaches a controller. The placeholder and rounding methods change the view's hierarchy
 * directly. Resize options are read each time a builder is made, so they must be set before a load
 * to affect it.
 */
package com.solriro.common.fresco.widget;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {
    /**
     * The view that every load and rounding call acts on, fixed at construction.
     */
    protected DraweeView<GenericDraweeHierarchy> draweeView;
    /**
     * Read when each request builder is made; null leaves the request without a resize.
     */
    protected ResizeOptions resizeOptions;
    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView=draweeView;
    }
    @Override
    public void setController(ImageRequest imageRequest, ImageRequest lowResUrlRequest) {
        // A null request returns early, so the view keeps whatever controller it had.
        if(imageRequest==null) {
            return;
        }
        AbstractDraweeController controller=null;
        if(lowResUrlRequest!=null) {
            controller =
                    Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setLowResImageRequest(lowResUrlRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController()).build();
        }else {
            controller =
                    Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController()).build();

        }

        draweeView.setController(controller);
    }

    @Override
    public ImageRequest getImageRequest(String imageUrl) {

        // A null URL becomes an empty string so that Uri.parse is never given null.
        return getImageRequest(Uri.parse(imageUrl==null?"":imageUrl));
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {

        return getImageRequestBuilder(uri==null?Uri.EMPTY:uri).build();
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {

        // FULL_FETCH lets the request go past the memory and disk caches to a full fetch, and
        // progressive rendering is off, so only the finished image is shown.
        return ImageRequestBuilder.newBuilderWithSource(uri==null?Uri.EMPTY:uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public void setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String imageUrl) {

        return getImageRequestBuilder(Uri.parse(imageUrl));
    }

    @Override
    public void loadView(String imageUrl, String lowResUrl, int defaultId) {
        // Zero means no placeholder; the current one is left in place.
        if(defaultId!=0) {

            try {
                draweeView.getHierarchy().setPlaceholderImage(defaultId);
            } catch (Resources.NotFoundException e) {
                // A missing placeholder resource is logged, and the load still goes ahead.
                e.printStackTrace();
            }
        }


        setController(getImageRequest(imageUrl), getImageRequest(lowResUrl));
    }

    @Override
    public void loadView(String imageUrl, String lowResUrl) {
        boolean imageIsEmpty= TextUtils.isEmpty(imageUrl);
        boolean lowIsEmpty=TextUtils.isEmpty(lowResUrl);
        // For example, ("a", "b") loads a with b as its low-res preview, ("", "b") loads b as the
        // main image, ("a", null) loads a alone, and two empty values load nothing, leaving the
        // view unchanged.
        if(!imageIsEmpty&&!lowIsEmpty) {
            setController(getImageRequest(imageUrl), getImageRequest(lowResUrl));
        }else if(imageIsEmpty&&!lowIsEmpty) {
            loadView(lowResUrl);
        }else if(!imageIsEmpty) {
            loadView(imageUrl);
        }
    }

    @Override
    public void loadView(String imageUrl, int defaultId) {
        loadView(imageUrl,null,defaultId);
    }

    @Override
    public void loadView(String imageUrl) {

        setController(getImageRequest(imageUrl), null);
    }

    @Override
    public void loadView(Uri imageUri, int defaultId) {
        // As in the String overload, a missing placeholder resource does not stop the load.
        try {
            // Unlike the String overload, zero is not checked here, so any value goes to the
            // hierarchy.
            draweeView.getHierarchy().setPlaceholderImage(defaultId);
        } catch (Resources.NotFoundException e) {
            // missing placeholder resource: load without one
        }
        setController(getImageRequest(imageUri), null);
    }

    @Override
    public void loadView(Uri uri) {
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        setController(imageRequest, null);
    }

    @Override
    public void setCornerRadius(float radius) {
        RoundingParams roundingParams= RoundingParams.fromCornersRadius(radius);
        // Each rounding call replaces the hierarchy's previous RoundingParams rather than merging
        // with them.
        draweeView.getHierarchy().setRoundingParams(roundingParams);

    }

    @Override
    public void setCornerRadius(float radius,int boardUpdateColor) {
        // OVERLAY_COLOR paints the given color over the corners instead of clipping them, so the
        // color should match whatever lies behind the view.
        RoundingParams roundingParams= RoundingParams.fromCornersRadius(radius)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(boardUpdateColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);

    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int boardUpdateColor) {
        // The four radii are passed in clockwise order from the top-left corner.
        RoundingParams roundingParams= RoundingParams.fromCornersRadii(topLeft,topRight,bottomRight,bottomLeft)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(boardUpdateColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingParams roundingParams= RoundingParams.fromCornersRadii(topLeft,topRight,bottomRight,bottomLeft);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void setCircle(int boardUpdateColor) {
        // The circle is drawn by the same color overlay as the corner methods above.
        RoundingParams roundingParams= RoundingParams.asCircle()
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(boardUpdateColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

}
