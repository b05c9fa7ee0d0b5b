/*
 * Wraps a Fresco SimpleDraweeView so that image requests, loading and rounding all go to one
 * IFrescoImpl bound to this view. Whichever constructor runs creates that IFrescoImpl. Callers set
 * resize options and rounding first and then call a loadView overload. The delegate builds the
 * request from the resize options it holds at that moment and swaps the view's controller.
 * lazyLoadView adds a guard that skips the reload when the URL equals the last one it loaded.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageView extends SimpleDraweeView implements IFresco {
    /**
     * Every constructor creates this through initFrescoImageView, so it is non-null once
     * construction ends. It also holds the resize options that later requests read.
     */
    private IFrescoImpl impl;
    public FrescoImageView(Context context) {
        super(context);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFrescoImageView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initFrescoImageView();
    }

    private void initFrescoImageView(){
        impl = new IFrescoImpl(this);
    }

    /**
     * Both sizes are doubled before they are stored: setResizeOptions(100, 50) stores
     * ResizeOptions(200, 100). Only requests built after this call use them, so call it before
     * loadView.
     */
    public void setResizeOptions(int sw,int sh){
        ResizeOptions resizeOptions = new ResizeOptions(sw * 2, sh * 2);
        impl.setResizeOptions(resizeOptions);
    }


    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
       // The delegate returns without change on a null request, and with a null lowResRequest it
       // builds a controller that has no low-res stage.
       impl.setController(request,lowResRequest);
    }


    @Override
    public ImageRequest getImageRequest(String url) {
        return impl.getImageRequest(url);
    }


    /**
     * 构造一个 ImageRequest
     */
    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return impl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return impl.getImageRequestBuilder(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return impl.getImageRequestBuilder(url);
    }


    /**
     * 加载图片+占位图
     *
     * @param url     图片URL
     * @param lowUrl  低分辨率的图片URL
     * @param defaultImg 占位图
     */
    @Override
    public void loadView(String url, String lowUrl, int defaultImg) {
        impl.loadView(url,lowUrl,defaultImg);
    }

    /**
     * 加载图片 0+自身占位图
     *
     * @param url    图片URL
     * @param lowUrl 低分辨率的图片URL
     */
    @Override
    public void loadView(String url, String lowUrl) {
        impl.loadView(url,lowUrl);
    }

    @Override
    public void loadView(String url, int defaultImg) {
        impl.loadView(url,defaultImg);
    }

    @Override
    public void loadView(String url) {
        impl.loadView(url);
    }


    /**
     * Holds the last URL passed to lazyLoadView. It starts empty so the first call always loads.
     * The other loadView overloads never update it.
     */
    private String oldUrl = "";

    /**
     *  已经加载过 就不再重复加载
     * @param url 图片地址
     * @param radius 圆角的大小
     */
    public void lazyLoadView(String url, float radius){
        // The skip happens only when the stored URL is non-empty and equal to url. After
        // lazyLoadView("a", 8), a second lazyLoadView("a", 16) returns here and the radius stays
        // 8. An empty or null url is stored as is and never causes a skip on the next call.
        if(!TextUtils.isEmpty(oldUrl) && oldUrl.equals(url)){
           return;
        }
        oldUrl = url;
        // The rounding goes onto the hierarchy before the controller is swapped by the load below.
        impl.setCornerRadius(radius);
        impl.loadView(url);
    }


    @Override
    public void loadView(Uri uri, int defaultImg) {
        impl.loadView(uri,defaultImg);
    }


    /**
     * 加载Uri
     */
    @Override
    public void loadView(Uri uri) {
        impl.loadView(uri);
    }


    /**
     * 降级链表
     */
    @Override
    public void loadView(Uri uri, Uri anotherUri) {
        impl.loadView(uri,anotherUri);
    }


    /**
     * 加载ImageRequest
     */
    @Override
    public void loadView(ImageRequest request) {
        impl.loadView(request);
    }

    /**
     * 按指定缩放类型加载Uri
     */
    public void loadView(Uri uri, ScalingUtils.ScaleType scale) {
        impl.loadView(uri,scale);
    }


    /**
     * 设置圆角
     *
     * @param radius 圆角
     */
    public void setCornerRadius(float radius) {
        impl.setCornerRadius(radius);
    }

    /**
     * 设置圆角
     *
     * @param radius 圆角
     */
    public void setCornerRadius(float radius, int borderColor) {
        // borderColor is painted over the area outside the rounded corners, not drawn as a stroke,
        // because the delegate uses the overlay-colour rounding method.
        impl.setCornerRadius(radius,borderColor);
    }

    /**
     * 设置圆角
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int borderColor) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, borderColor);
    }

    /**
     * 设置圆角
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }


    /**
     * 加载圆形
     *
     * @param border 圆形外的覆盖颜色
     */
    public void setCircle(int border) {
        impl.setCircle(border);
    }



}
