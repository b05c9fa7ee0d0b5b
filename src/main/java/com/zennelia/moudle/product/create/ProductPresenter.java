/*
 * Presenter for the create-product screen that turns CreateProductSession calls into RxJava
 * requests and passes each result to the attached ProductCreateView. Every request subscribes on
 * the IO scheduler and delivers its callback on the Android main thread. Creating, manual saving
 * and attribute loading use a progress callback bound to the view. The automatic save uses a plain
 * callback whose disposable is registered with the base presenter.
 */
package com.zennelia.moudle.product.create;

import com.zennelia.application.CreateProductSession;
import com.zennelia.base.BaseDomainPresenter;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.response.AttributeResult;
import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.ProductAttributeResponse;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.moudle.callback.OnProgressRequestCallback;
import com.zennelia.moudle.callback.OnRequestCallback;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProductPresenter extends BaseDomainPresenter<ProductCreateView> {


    /**
     * 创建新商品
     *
     * @param attributes
     */
    public void addProduct(List<ProductAttribute> attributes){
        // A null observable means the session produced no request, and the method returns with no
        // callback and no view update.
        Observable<ProductCreateResponse> responseObservable = CreateProductSession.getInstance().addProduct(attributes);
        if (responseObservable == null) {
            return ;
        }
        OnProgressRequestCallback<ProductCreateResponse> callback =
                new OnProgressRequestCallback<ProductCreateResponse>(getView()) {
                    @Override
                    public void onResponse(ProductCreateResponse response) {
                        // The view is fetched when the response arrives, not when the request
                        // starts.
                        ProductPresenter.this.getView().onCreateResult(response);
                    }
                };
        // The order of observeOn and subscribeOn does not matter here: the subscription runs on IO
        // and emissions are moved to the main thread.
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
    }

    /**
     * 保存信息
     *
     * @param attributes
     */
    public void saveSketch(List<ProductAttribute> attributes){
        Observable<BaseResponse<JsonElement>> responseObservable = CreateProductSession.getInstance().saveSketch(attributes);
        if (responseObservable == null) {
            return ;
        }
        // The callback uses the raw BaseResponse type because the observable emits
        // BaseResponse<JsonElement>.
        OnProgressRequestCallback<BaseResponse> progressRequestCallback = new OnProgressRequestCallback<BaseResponse>(getView()) {
            @Override
            public void onResponse(BaseResponse response) {
                ProductPresenter.this.getView().onSaveResult(response);
            }
        };
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(progressRequestCallback);
    }

    /**
     * 自动保存信息
     *
     * @param attributes
     * @param hasPreview
     */
    public void saveSketchBackground(List<ProductAttribute> attributes, final Boolean hasPreview){
        // Same request as saveSketch, but no progress UI is tied to the view, and hasPreview is
        // passed unchanged to onAutoSaveResult.
        Observable<BaseResponse<JsonElement>> responseObservable = CreateProductSession.getInstance().saveSketch(attributes);
        if (responseObservable == null) {
            return ;
        }
        OnRequestCallback<BaseResponse> progressRequestCallback = new OnRequestCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                ProductPresenter.this.getView().onAutoSaveResult(response,hasPreview);
            }
        };
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(progressRequestCallback);
        // Registered after subscribe so the base presenter can dispose of a pending auto-save.
        addDisposable(progressRequestCallback.getDisposable());
    }

    /**
     * 预览
     */
    public void startPreview() {

    }

    /**
     * 获取产品属性列表
     */
    public void loadAttributes() {
        // The view receives the attribute list that the session builds from the response, plus the
        // bean's descriptionUrl, which must be present and readable as a string.
        OnProgressRequestCallback<ProductAttributeResponse> callback = new OnProgressRequestCallback<ProductAttributeResponse>(getView()) {
            @Override
            public void onResponse(ProductAttributeResponse response) {
                ProductPresenter.this.getView().onProductMessageResult(CreateProductSession.getInstance().getProductAttributes(response),
                        response.getData().getBean().get("descriptionUrl").getAsString());

            }
        };
        CreateProductSession.getInstance().loadAttributes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
    }
}
