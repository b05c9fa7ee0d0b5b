/*
 * Builds each controller for a zoomable photo view from a main request and a low-res request. The
 * view's listener is attached to every controller, so the view hears when each image arrives along
 * with its ImageInfo size. A null main request leaves the current controller and image in place.
 */
package net.zennelia.admin.widget.fresco.widget;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The loading of a zoomable photo view: as IFrescoImpl, with the view's listener on every
 * controller, so the view learns each image's size.
 */
public class IFrescoPhotoImpl extends IFrescoImpl {
    /**
     * Set once and attached to every controller this class builds.
     */
    private final ControllerListener<ImageInfo> listener;

    public IFrescoPhotoImpl(DraweeView<GenericDraweeHierarchy> draweeView, ControllerListener<ImageInfo> listener) {
        super(draweeView);
        this.listener = listener;
    }

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        if (request == null) {
            return;
        }
        // Passing the current controller lets Fresco reuse it rather than build a new one for each
        // load; animated images start playing by themselves.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setLowResImageRequest(lowResRequest)
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .build());
    }
}
