/*
 * Kotlin extensions that load images into a SimpleDraweeView through Fresco and set its corner
 * rounding. The loadView overloads set an optional placeholder, build ImageRequests via
 * getImageRequest and getImageRequestBuilder, and hand them to setController. setController
 * installs a new controller that reuses the view's old one. Request builders take their resize
 * options from impl, and the setCornerRadius and setCircle overloads replace the hierarchy's
 * rounding params.
 */
package com.solriro.common.fresco.widget

import android.content.res.Resources
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 扩展方法
 */
val SimpleDraweeView.impl: IFrescoImpl
    get() = IFrescoImpl(this)

fun SimpleDraweeView.setController(request: ImageRequest?,
                                   lowRequest: ImageRequest?) {

    // A null request leaves the current controller untouched. With a low-res request, Fresco shows
    // it until the main image arrives; without one, tap-to-retry is enabled instead.
    if (request == null) return
    val controller = if (lowRequest != null) {
        Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setLowResImageRequest(lowRequest)
                .setAutoPlayAnimations(true)
                .setOldController(this.controller).build()


    } else {
        Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .setOldController(this.controller).build()
    }

    this@setController.controller = controller
}


fun SimpleDraweeView.getImageRequest(url: String?): ImageRequest {
    // A null url becomes an empty Uri string, so a request is always returned rather than null.
    return getImageRequest(Uri.parse(url ?: ""))
}

fun SimpleDraweeView.getImageRequest(uri: Uri?): ImageRequest {
    return getImageRequestBuilder(uri ?: Uri.EMPTY).build()
}

fun SimpleDraweeView.getImageRequestBuilder(uri: Uri?): ImageRequestBuilder {
    // impl is built afresh on each access, so resize options come from a new IFrescoImpl for this
    // view; FULL_FETCH permits fetching from the network, not only from caches.
    return ImageRequestBuilder
            .newBuilderWithSource(uri ?: Uri.EMPTY)
            .setLocalThumbnailPreviewsEnabled(true)
            .setResizeOptions(impl.resizeOptions)
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setProgressiveRenderingEnabled(false)

}

fun SimpleDraweeView.setResizeOptions(resizeOptions: ResizeOptions) = impl.setResizeOptions(resizeOptions)


fun SimpleDraweeView.getImageRequestBuilder(url: String): ImageRequestBuilder {
    return getImageRequestBuilder(Uri.parse(url))
}


fun SimpleDraweeView.loadView(url: String, lowUrl: String?, defaultResID: Int) {

    // 0 means no placeholder; a resource id that does not exist is logged and loading continues.
    if (defaultResID != 0) {
        try {
            this.hierarchy.setPlaceholderImage(defaultResID)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    setController(getImageRequest(url), getImageRequest(lowUrl))

}
fun SimpleDraweeView.loadView(url: String, defaultResID: Int) {
    loadView(url,null,defaultResID)
}
fun SimpleDraweeView.loadView(url: String) {
    setController(getImageRequest(url), null)
}


fun SimpleDraweeView.loadView(uri: Uri, defaultResID: Int) {
    // A missing placeholder resource (or 0) is skipped; the image still loads.
    try {
        this.hierarchy.setPlaceholderImage(defaultResID)
    } catch (e: Resources.NotFoundException) {
    }
    setController(getImageRequest(uri), null)
}

fun SimpleDraweeView.loadView(uri: Uri) {
    setController(getImageRequest(uri), null)
}

fun SimpleDraweeView.loadView(request: ImageRequest) {
    setController(request, null)
}

fun SimpleDraweeView.setCornerRadius(radius: Float) {
    val params = RoundingParams.fromCornersRadius(radius)
    // With no rounding method set, Fresco's default applies; the overlay-color overloads below
    // instead paint the given color over the corners.
    hierarchy.roundingParams = params
}

fun SimpleDraweeView.setCornerRadius(radius: Float, overlay_color: Int) {
    // OVERLAY_COLOR draws overlay_color outside the rounded shape, so it should match the
    // background behind the view.
    val params = RoundingParams.fromCornersRadius(radius)
            .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
            .setOverlayColor(overlay_color)
    hierarchy.roundingParams = params
}

fun SimpleDraweeView.setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, overlay_color: Int) {
    // Radii are given clockwise from the top-left corner, matching the argument order of
    // fromCornersRadii.
    val params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
            .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
            .setOverlayColor(overlay_color)
    hierarchy.roundingParams = params
}

fun SimpleDraweeView.setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    val params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
    hierarchy.roundingParams = params
}

fun SimpleDraweeView.setCircle(overlay_color: Int) {
    // asCircle rounds to a circle fitted to the view, with the area outside it covered by
    // overlay_color.
    val params = RoundingParams.asCircle()
            .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
            .setOverlayColor(overlay_color)
    hierarchy.roundingParams = params
}
