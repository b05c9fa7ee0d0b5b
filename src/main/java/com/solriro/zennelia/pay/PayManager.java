/*
 * Process-wide entry point for the payment module: a lazily created singleton that keeps the
 * context, app type and both config objects. Setup order matters: init stores the context that
 * setPayCommonConfig passes to ApplicationServiceManager.initialize, and setPayCashConfig must run
 * before startRefund, which reads the refund listener from the cash config. startPay routes the
 * chosen channel to the QR code screen or the camera screen. startRefund calls the pay service off
 * the main thread and, when the server asks for an SMS code, opens a shared VerifyDialog whose
 * buttons call startRefund again.
 */
package com.solriro.zennelia.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.ui.CameraActivity;
import com.solriro.zennelia.pay.moudle.ui.PayDialog;
import com.solriro.zennelia.pay.moudle.ui.QrCodeActivity;
import com.solriro.zennelia.pay.moudle.ui.VerifyDialog;
import com.solriro.zennelia.pay.utils.ProgressDialogHelper;
import com.solriro.zennelia.pay.utils.StringUtil;
import com.solriro.zennelia.pay.utils.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PayManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PayManager instance;

    private Context mContext;

    private int appType;//0：聚合码类型；1：直接接入类型

    private PayCommonConfig mPayCommonConfig;
    private PayCashConfig mPayCashConfig;

    private PayManager() {
    }

    /**
     * Checks once without the lock, then again inside the class lock, so two threads racing on
     * first use still create only one instance.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again overwrites the context and app type and registers one more log adapter.
     */
    public PayManager init(Context context, int appType) {
        initLogger();
        this.mContext = context;
        this.appType = appType;
        return this;
    }

    private void initLogger(){
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // (Optional) Whether to show thread info or not. Default true
                .methodCount(2)         // (Optional) How many method line to show. Default 2
                .methodOffset(5)        // (Optional) Hides internal method calls up to offset. Default 5
                .logStrategy(new LogcatLogStrategy()) // (Optional) Changes the log strategy to print out. Default LogCat
                .tag("zenneliaPay")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();

        // isLoggable returns false for every priority and tag, so this adapter prints nothing and
        // the format strategy above has no visible effect.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
    }

    public int getAppType() {
        return appType;
    }

    public PayCommonConfig getPayCommonConfig() {
        return mPayCommonConfig;
    }

    public PayManager setPayCommonConfig(PayCommonConfig mPayCommonConfig) {
        this.mPayCommonConfig = mPayCommonConfig;
        // Relies on init having run first, because the context passed here is the one init stored;
        // without init it is null.
        ApplicationServiceManager.initialize(mContext);
        return this;
    }

    public PayCashConfig getPayCashConfig() {
        return mPayCashConfig;
    }

    public PayManager setPayCashConfig(PayCashConfig mPayCashConfig) {
        this.mPayCashConfig = mPayCashConfig;
        ApplicationServiceManager.resetUrl();
        return this;
    }

    /**
     * Shows a PayDialog that ignores outside touches, prefilled with the request fee, or with an
     * empty amount when the fee is null or empty. Each channel button reads the entered money and
     * returns while it is 0, leaving the dialog open; otherwise it dismisses the dialog and opens
     * the next screen.
     */
    public void startPay(Activity activity, AggregatePayRequest aggregatePayRequest,
                         QrCodeContentRequest qrCodeContentRequest) {
        PayDialog dialog = new PayDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setAmount(TextUtils.isEmpty(aggregatePayRequest.getFee()) ? "" : aggregatePayRequest.getFee())
                .setAlipayListener(new PayDialog.OnAlipayListener() {
                    @Override
                    public void onAlipay() {
                        Double money = dialog.getMoney();
                        if (money == 0) {
                            return;
                        }
                        dialog.dismiss();
                        qrCodeContentRequest.setType("ZFB");
                        // String.valueOf on the Double keeps a decimal part, so an entered 10
                        // becomes the fee text 10.0.
                        qrCodeContentRequest.setFee(String.valueOf(money));
                        startQrCodeActivity(activity, qrCodeContentRequest);
                    }
                }).setWechatListener(new PayDialog.OnWechatListener() {
            @Override
            public void onWechat() {
                Double money = dialog.getMoney();
                if (money == 0) {
                    return;
                }
                dialog.dismiss();
                qrCodeContentRequest.setType("WX");
                qrCodeContentRequest.setFee(String.valueOf(money));
                startQrCodeActivity(activity, qrCodeContentRequest);
            }
        }).setScanListener(new PayDialog.OnScanListener() {
            @Override
            public void onScan() {
                Double money = Double.valueOf(dialog.getMoney());
                if (money == 0) {
                    return;
                }
                dialog.dismiss();
                // Unlike the QR paths, the fee here is the dialog's amount text rather than the
                // parsed money value.
                aggregatePayRequest.setFee(dialog.getAmount());
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("INTENT_AGGREGATE_NUMBER", aggregatePayRequest);
                activity.startActivity(intent);
            }
        }).show();
    }

    /**
     * Type ZFB maps to ALIPAY (2), and any other type, including WX, maps to WECHATPAY_AND_ALIPAY
     * (3). getType must be non-null, which holds for both startPay paths because each sets the
     * type just before calling.
     */
    private void startQrCodeActivity(Activity activity, QrCodeContentRequest qrCodeContentRequest) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        intent.putExtra("INTENT_PAY_TYPE_KEY",
                qrCodeContentRequest.getType().equals("ZFB") ? PayCashConfig.ALIPAY :
                        PayCashConfig.WECHATPAY_AND_ALIPAY);
        intent.putExtra("INTENT_AGGREGATEPAYCODE_KEY", qrCodeContentRequest);
        activity.startActivity(intent);
    }

    public void startRefund(Activity activity, final RefundPayRequest refundPayRequest) {

        // The progress dialog takes the activity at once, while the code-request branch later
        // fetches it again through this weak reference.
        WeakReference<Activity> activityWeakReference
                = new WeakReference<>(activity);

        //显示进度条
        final ProgressDialogHelper progressDialogHelper
                = new ProgressDialogHelper(activityWeakReference.get());
        progressDialogHelper.showProgress();

        // Throws NullPointerException when no cash config is set, including after release.
        final RefundResultListener refundResultListener = getPayCashConfig().getRefundResultListener();
        // The request runs on an IO thread, and every callback below runs on the main thread,
        // where the dialogs and listeners touch the UI.
        ApplicationServiceManager.getPayService().refundPay(refundPayRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayBaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(PayBaseResponse payBaseResponse) {
                        progressDialogHelper.hideProgress();
                        // The verify dialog is dismissed and cleared only inside the listener
                        // check, then the listener receives the response.
                        if (payBaseResponse.isSuccess()) {
                            if (refundResultListener != null) {
                                if (verifyDialog != null && verifyDialog.isShowing()) {
                                    verifyDialog.dismiss();
                                    verifyDialog = null;
                                }
                                refundResultListener.onSuccess(payBaseResponse);
                            }
                        } else {

                            // The six listed refund codes and the default branch report the same
                            // way, passing the server code and message to onFailed.
                            switch (payBaseResponse.getCode()){
                                case PayBaseResponse.REFUND_TYPE_INVALID:
                                case PayBaseResponse.REFUND_TYPE_MISTAKE:
                                case PayBaseResponse.REFUND_TYPE_FAULT:
                                case PayBaseResponse.REFUND_TIME_OUT:
                                case PayBaseResponse.REFUND_ALREADY_AGAIN:
                                case PayBaseResponse.REFUND_TYPE_ERROR:
                                    if (refundResultListener != null) {
                                        refundResultListener.onFailed(payBaseResponse.getCode(), payBaseResponse.getMessage());
                                    }
                                    break;
                                // A phone that is null or not exactly 11 characters stops here
                                // with a toast and no listener call; otherwise the code dialog
                                // opens.
                                case PayBaseResponse.REFUND_NEED_VERIFY_CODE://需要新的短信验证码
                                    //弹出phone码验证框
                                    if (refundPayRequest.getPhone() == null ||
                                            refundPayRequest.getPhone().length() != 11) {
                                        ToastUtils.showShort(mContext, R.string.public_not_right_phone_num);
                                        return;
                                    }
                                    // The weak reference returns null if the activity has been
                                    // garbage collected since the request started.
                                    refundDialog(activityWeakReference.get(),refundPayRequest);
                                    break;

                                default:
                                    if (refundResultListener != null) {
                                        refundResultListener.onFailed(payBaseResponse.getCode(), payBaseResponse.getMessage());
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        //返回错误信息
                        progressDialogHelper.hideProgress();
                        // Any error from the stream is reported with code -1 and the throwable's
                        // message, after the progress dialog is hidden.
                        if (refundResultListener != null) {
                            refundResultListener.onFailed(-1, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by startRefund and refundDialog and non-null while a code dialog exists. Its listener
     * keeps the activity and request captured when it was built, so a reused dialog resubmits that
     * first request.
     */
    private VerifyDialog verifyDialog;

    /**
     * Builds the dialog only when none exists and then shows it, so repeated code demands reuse
     * one dialog. The content masks the phone through StringUtil.replaceRange over positions 3 to
     * 7.
     */
    private void refundDialog(Activity activity,final RefundPayRequest refundPayRequest) {
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog.Builder()
                    .setTitle(activity.getResources().getString(R.string.order_refund))
                    .setTheme(R.style.VerifyDialog)
                    .setContent(String.format(activity.getResources().getString(R.string.public_phone_code), StringUtil.replaceRange(refundPayRequest.getPhone(), 3, 7, "****")))
                    .setOnVerifyListener(new VerifyDialog.OnVerifyListener() {
                        @Override
                        public void confirmClicked(String vcode) {
                            // Confirm stores the typed code on the request and sends the whole
                            // refund again; the dialog stays until the success branch or cancel
                            // clears it.
                            refundPayRequest.setVcode(vcode);
                            startRefund(activity,refundPayRequest);
                        }

                        @Override
                        public void cancelClicked() {
                            // Nulling the field makes the next code demand build a fresh dialog
                            // bound to its own request.
                            verifyDialog.dismiss();
                            verifyDialog = null;
                        }

                        @Override
                        public void resendMsg() {
                            // Resend empties the stored code and resubmits the same request.
                            refundPayRequest.setVcode("");
                            startRefund(activity,refundPayRequest);
                        }
                    })
                    .builder(activity);

        }
        verifyDialog.show();
    }


    /**
     * Drops the verify dialog reference and the cash config without dismissing a showing dialog.
     * The context, app type and common config stay, so setPayCashConfig must be called again
     * before the next refund.
     */
    public void release() {
        verifyDialog = null;
        mPayCashConfig = null;
    }
}
