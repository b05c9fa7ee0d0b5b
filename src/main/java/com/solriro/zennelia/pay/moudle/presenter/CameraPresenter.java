/*
 * Sends a scanned-code payment request and reports the outcome to the camera view. The network
 * call runs on the io scheduler, and the result is delivered on the Android main thread, so view
 * methods run on the UI thread. The subscription is added to the presenter's disposable set. The
 * progress dialog is shown before the call and hidden on both a reply and an error.
 */
package com.solriro.zennelia.pay.moudle.presenter;

import com.solriro.zennelia.pay.base.BasePresenter;
import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.ui.CameraView;
import com.solriro.zennelia.pay.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class CameraPresenter extends BasePresenter<CameraView> {

    public void onScanPay(final AggregatePayRequest aggregatePayRequest) {
        //显示等待框
        getView().showProgress(true);

        // subscribeOn picks the thread for the request wherever it sits in the chain; observeOn
        // moves the callbacks that follow onto the main thread.
        ApplicationServiceManager.getPayService().aggregatePay(aggregatePayRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PayBaseResponse<AggregatePay>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onNext(PayBaseResponse<AggregatePay> aggregatePayBaseResponse) {
                        //先将等待框隐藏再显示下一个页面
                        getView().hideProgress();


                        if (aggregatePayBaseResponse.isSuccess()) {
                            // The pay amount is taken from the request's fee string, with
                            // BigDecimal.ZERO passed as the default. The pay type is then set to 1
                            // before the view receives the reply.
                            aggregatePayBaseResponse.getResult().setPayMoney(Utils.stringToBigDecimal(aggregatePayRequest.getFee(), BigDecimal.ZERO));
                            aggregatePayBaseResponse.getResult().setPayType(1);
                            getView().onSuccess(aggregatePayBaseResponse);
                        } else {
                            getView().onFailed(aggregatePayBaseResponse.getCode(), aggregatePayBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors thrown by the call are reported with CODE_FAILED (-1) and the
                        // throwable's message, so the view handles them the same way as a failed
                        // reply.
                        getView().hideProgress();


                        //其他异常
                        getView().onFailed(PayBaseResponse.CODE_FAILED, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
