/*
 * Hosts the payment scanning screen. It adds PayCameraFragment, reads the AggregatePayRequest from
 * the launching intent, and takes the result and statistics listeners from the pay configuration.
 * A code can come from the fragment's camera decode or from key events typed by a hardware scanner
 * and ended with Enter. Either way it becomes the request's pay code and goes through
 * CameraPresenter. The success or failure is forwarded to the configured result listener, and the
 * activity then finishes.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.base.BaseMvpActivity;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;
import com.solriro.zennelia.pay.moudle.presenter.CameraPresenter;
import com.solriro.zennelia.pay.utils.PayStatusBarUtils;
import com.solriro.zennelia.pay.utils.ToastUtils;

public class CameraActivity extends BaseMvpActivity<CameraPresenter>
        implements CameraView, PayCameraFragment.ScanResultListener {
    /**
     * Intent extra key under which the caller puts the Parcelable AggregatePayRequest.
     */
    public static final String AggregateNum = "INTENT_AGGREGATE_NUMBER";
    private PayCameraFragment cameraFragment;
    private AggregatePayRequest aggregatePayRequest;
    private AggregatePayResultListener resultListener;
    private StatisticsListener statisticsListener;

    @Override
    protected int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加相机fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        cameraFragment = PayCameraFragment.newInstance();
        ft.add(R.id.container, cameraFragment);
        ft.commit();

        resultListener = PayManager.getInstance().getPayCashConfig().getAggregatePayResultListener();
        statisticsListener = PayManager.getInstance().getPayCashConfig().getStatisticsListener();
        // receiveData runs after both listeners are read; if the extra is absent it shows an error
        // toast and finishes the activity.
        receiveData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (cameraFragment != null) {
            cameraFragment.onOrientationChanged();
        }
    }

    private void receiveData() {

        if (getIntent() != null && getIntent().hasExtra(AggregateNum)) {
            aggregatePayRequest = getIntent().getParcelableExtra(AggregateNum);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.public_unknownError));
            finish();
        }
    }

    /**
     * Characters collected from key presses since the last Enter.
     */
    String barcode = "";

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key-down except Enter adds its character to the buffer. For example, keys 1, 2, 3
        // and then Enter produce the code "123".
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            // Keys with no printing character give 0 from getUnicodeChar, and that 0 is skipped.
            char aChar = (char) event.getUnicodeChar();
            if (aChar != 0)
                barcode += aChar;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // An Enter with an empty buffer sends no request and is not counted as a scan; the
            // buffer is cleared after every Enter.
            if (!TextUtils.isEmpty(barcode)) {
                getScanResult(barcode);

                if (statisticsListener != null)
                    statisticsListener.scan();
            }
            barcode = "";
        }

        // Key events are still passed on after buffering, so normal key handling continues.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void beforeSetContentView() {
        PayStatusBarUtils.setStatusBarTransparent(this);
    }

    @Override
    public void getScanResult(String s) {
        // The same request object is reused, and each scan overwrites its pay code before it is
        // sent.
        aggregatePayRequest.setPay_code(s);
        mPresenter.onScanPay(aggregatePayRequest);
    }

    @Override
    public void onSuccess(PayBaseResponse<AggregatePay> paramsTResponse) {
        // The activity finishes after either outcome, so each screen reports a single reply to the
        // result listener.
        resultListener.onSuccess(paramsTResponse);
        finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        resultListener.onFailed(code, msg);
        finish();
    }
}
