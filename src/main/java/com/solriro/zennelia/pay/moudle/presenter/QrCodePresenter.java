/*
 * Drives a QR code pay screen through two calls to the pay service. aggregatePayCode fetches the
 * code to show and gives the view either the response or an error. aggregatePayResult then polls
 * whether that code was paid. It stops at the first successful answer and hands the view a
 * response that carries the requested fee and pay type. Both results are delivered on the main
 * thread, and each is dropped once the presenter has no view. One polling subscription is kept in
 * a field, so a new poll replaces the old one.
 */
package com.solriro.zennelia.pay.moudle.presenter;

import com.google.gson.Gson;
import com.solriro.zennelia.pay.base.BasePresenter;
import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.QrCodePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.PayType;
import com.solriro.zennelia.pay.moudle.ui.QrCodeView;
import com.solriro.zennelia.pay.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Asks the pay service for a QR code, then asks every few seconds whether its payment was made,
 * until it was (the view hears the payment, with the amount and pay type it was asked for) or a
 * newer code takes its place.
 */
public class QrCodePresenter extends BasePresenter<QrCodeView> {

    /**
     * This is both the first delay and the period, so checks run 2, 4, 6 … seconds after polling
     * starts.
     */
    private static final long POLL_SECONDS = 2;

    /**
     * The running poll, kept so that a new poll or a paid answer can stop it.
     */
    private Disposable polling;

    public void aggregatePayCode(QrCodeContentRequest request) {
        getView().showProgress(true);
        getDisposable().add(ApplicationServiceManager.getPayService().aggregatePayCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    QrCodeView view = getView();
                    // The answer can arrive after the screen has gone, and then nothing is shown.
                    if (view == null) {
                        return;
                    }
                    view.hideProgress();
                    if (response.isSuccess()) {
                        view.onPayCodeSuccess(response);
                    } else {
                        view.onPayCodeFailed(response.getCode(), response.getMessage());
                    }
                }, e -> {
                    QrCodeView view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onPayCodeFailed(PayBaseResponse.CODE_FAILED, e.getMessage());
                    }
                }));
    }

    /**
     * Polls the payment of the shown code; an unpaid answer or a failed request is told to the
     * view and the polling goes on.
     */
    public void aggregatePayResult(QrCodePayRequest request, String fee, @PayType int payType) {
        // Only one code is polled at a time, so the previous code's polling stops before the new
        // one starts.
        if (polling != null) {
            polling.dispose();
        }
        // concatMap waits for each request to finish before the next tick's request, so a slow
        // answer never overlaps the next check. onErrorReturn turns a network error into a failed
        // response, so one error does not end the interval stream.
        polling = Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS)
                .concatMap(tick -> ApplicationServiceManager.getPayService().aggregatePayResult(request)
                        .onErrorReturn(e -> PayBaseResponse.create(null, PayBaseResponse.CODE_FAILED, e.getMessage())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    QrCodeView view = getView();
                    if (view == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        // Polling stops before the view is told, so no later tick reports the same
                        // payment again.
                        polling.dispose();
                        view.onPayResultSuccess(toAggregatePay(response, fee, payType));
                    } else {
                        view.onPayResultFailed(response.getCode(), response.getMessage());
                    }
                });
        // The poll is added to the presenter's disposables beside the code request.
        getDisposable().add(polling);
    }

    @SuppressWarnings("unchecked")
    private static PayBaseResponse<AggregatePay> toAggregatePay(PayBaseResponse response, String fee, int payType) {
        Gson gson = new Gson();
        // Round-tripping through a Gson tree turns whatever object the service parsed, such as a
        // map, into an AggregatePay.
        AggregatePay pay = gson.fromJson(gson.toJsonTree(response.getResult()), AggregatePay.class);
        // A null result becomes JsonNull and converts to null, so an empty AggregatePay still
        // carries the fee and type.
        if (pay == null) {
            pay = new AggregatePay();
        }
        // The amount comes from the fee string the caller gave, not from the service, with
        // BigDecimal.ZERO passed as the fallback.
        pay.setPayMoney(Utils.stringToBigDecimal(fee, BigDecimal.ZERO));
        pay.setPayType(payType);
        response.setResult(pay);
        return response;
    }
}
