/*
 * Declares image loading for Fresco drawee views. A string path or Uri becomes an ImageRequest or
 * a builder. A request, with an optional low-res request, goes to setController. The loadView
 * overloads take a url or Uri, an optional low-res url and a placeholder resource. The corner
 * methods take one radius or four, with an optional overlay colour, and setCircle rounds the view.
 */
package com.zhihu.matisse.fresco.widget;

import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * What the Fresco image views offer: loading by url, uri or request, with an optional low-res
 * image and placeholder, and rounding.
 */
public interface IFresco {
    /**
     * In IFrescoPhotoImpl a null request leaves the current controller in place, while lowRes may
     * be null.
     */
    void setController(@Nullable ImageRequest request, @Nullable ImageRequest lowRes);

    ImageRequest getImageRequest(@Nullable String path);

    ImageRequest getImageRequest(@Nullable Uri uri);

    ImageRequestBuilder getImageRequestBuilder(@Nullable Uri uri);

    ImageRequestBuilder getImageRequestBuilder(@Nullable String path);

    void loadView(String resourcesUrl, String lowResUrl, @DrawableRes int placeHolderDrawableRes);

    void loadView(String resourcesUrl, String lowResUrl);

    void loadView(String resourcesUrl, @DrawableRes int placeHolderDrawableRes);

    void loadView(String resourcesUrl);

    void loadView(Uri resourcesUri, @DrawableRes int placeHolderDrawableRes);

    void loadView(Uri resourcesUri);

    void loadView(ImageRequest imageRequest);

    void setCornerRadius(float radius);

    void setCornerRadius(float radius, int overlayColor);

    /**
     * The four corners go clockwise, starting at the top left.
     */
    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void setCircle(int overlayColor);
}
