package com.zhihu.matisse.fresco.widget;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The IFresco loading of a zoomable photo view: as {@link IFrescoImpl}, with the view's listener on
 * every controller, so the view learns each image's size.
 */
public class IFrescoPhotoImpl extends IFrescoImpl {
    private final ControllerListener<ImageInfo> listener;

    public IFrescoPhotoImpl(DraweeView<GenericDraweeHierarchy> draweeView, ControllerListener<ImageInfo> listener) {
        super(draweeView);
        this.listener = listener;
    }

    @Override
    public void setController(@Nullable ImageRequest request, @Nullable ImageRequest lowRes) {
        if (request == null) {
            return;
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setLowResImageRequest(lowRes)
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .build());
    }
}
