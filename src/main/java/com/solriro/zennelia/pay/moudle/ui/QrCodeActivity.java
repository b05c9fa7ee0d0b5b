/*
 * Shows a payment QR code for an aggregate pay request and reports the outcome to a callback taken
 * from the pay manager's cash config. onCreate reads the pay type and request from the intent,
 * styles the toolbar and sizes a square image, then asks the presenter for a code; the presenter
 * answers through the QrCodeView methods. A successful code response draws the bitmap, asks the
 * presenter for that order's payment result and starts a 180-second timer that requests a fresh
 * code. A paid result or a failed code request goes to the callback and closes the screen.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zennelia.camera.QrCodeUtils;
import com.google.zxing.WriterException;
import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayCommonConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.base.BaseMvpActivity;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.QrCodePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.PayType;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.presenter.QrCodePresenter;
import com.solriro.zennelia.pay.moudle.widget.PayToolbarCompat;
import com.solriro.zennelia.pay.utils.DensityUtils;
import com.solriro.zennelia.pay.utils.ToastUtils;
import com.orhanobut.logger.Logger;

public class QrCodeActivity extends BaseMvpActivity<QrCodePresenter> implements QrCodeView {

    /**
     * Intent extra keys: the pay type is read as an int, and 0 when it is absent stops the screen;
     * the request is read as a Parcelable QrCodeContentRequest.
     */
    public static final String INTENT_PAY_TYPE_KEY = "INTENT_PAY_TYPE_KEY";
    public static final String INTENT_AGGREGATEPAYCODE_KEY = "INTENT_AGGREGATEPAYCODE_KEY";

    PayToolbarCompat toolbar;
    TextView tvPaymentWay;
    ImageView ivQrCode;
    RelativeLayout centerLayout;
    private @PayType int payType;
    private QrCodeContentRequest request;
    private int screenWidth;
    /**
     * Side length in pixels of the square QR image, also used as the bitmap size so the generated
     * code fills the view.
     */
    private int targetWidth;
    private String orderId;
    /**
     * Refreshes the code after 180 seconds; it is created in onCreate, started on each successful
     * code response, and cancelled and nulled by release().
     */
    private CountDownTimer mPayCodeTimer;
    private AggregatePayCodeResultListener aggregatePayCodeResultListener;

    @Override
    protected int getLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化结果回调接口
        aggregatePayCodeResultListener = PayManager.getInstance().getPayCashConfig().getAggregatePayCodeResultListener();
        // A missing extra yields 0, which the check below treats as a configuration error.
        payType = getIntent().getIntExtra(INTENT_PAY_TYPE_KEY, 0);
        request = getIntent().getParcelableExtra(INTENT_AGGREGATEPAYCODE_KEY);
        //初始化布局
        toolbar = (PayToolbarCompat) findViewById(R.id.toolbar);
        tvPaymentWay = (TextView) findViewById(R.id.tv_payment_way);
        ivQrCode = (ImageView) findViewById(R.id.qrcode);
        centerLayout = (RelativeLayout) findViewById(R.id.center_layout);

        PayCommonConfig payCommonConfig = PayManager.getInstance().getPayCommonConfig();
        if(payCommonConfig == null || payType == 0) {
            Toast.makeText(QrCodeActivity.this, R.string.public_pay_setting_msg_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        toolbar.setLeftBackEnable(true);
        toolbar.setToolbarStyle(PayToolbarCompat.TOOLBAR_STYLE_COMMON);
        toolbar.setTitleTextColor(payCommonConfig.getToolBarTitleTextColor());
        ViewCompat.setBackground(toolbar, payCommonConfig.getToolBarDrawable());
        int backResId = R.mipmap.toolbar_ic_back_blue;
        PayCommonConfig payConfig = PayManager.getInstance().getPayCommonConfig();
        if (payConfig != null) {
            int resource = payConfig.getLeftBackIconRes();
            // A zero icon id from the config means none was set, so the default blue back arrow is
            // kept.
            backResId = resource == 0 ? R.mipmap.toolbar_ic_back_blue : payConfig.getLeftBackIconRes();
        }
        toolbar.setLeftDrawable(ContextCompat.getDrawable(this,backResId));

        // Any pay type other than ALIPAY gets the WeChat text and the second background color.
        boolean isAlipay = payType == PayCashConfig.ALIPAY;
        tvPaymentWay.setText(isAlipay ? R.string.public_Scan_Alipay : R.string.public_Scan_WXpay);
        centerLayout.setBackgroundColor(Color.parseColor(isAlipay ? "#1B82D2" : "#439057"));

        screenWidth = DensityUtils.getScreenW(this);
        // The image is the screen width minus a 14dp margin on each side; for example, a 1080 px
        // screen at density 3 gives 1080 - 84 = 996 px per side.
        targetWidth = screenWidth - DensityUtils.dip2px(this, 14 + 14);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
        layoutParams.width = layoutParams.height = targetWidth ;
        ivQrCode.setLayoutParams(layoutParams);

        // Without a result callback there is nowhere to report the outcome, so the screen closes
        // before any request is sent.
        if (aggregatePayCodeResultListener == null) {
            ToastUtils.showShort(this, R.string.public_please_set_callback);
            finish();
            return;
        }

        if(request == null) {
            Toast.makeText(QrCodeActivity.this, R.string.public_pay_request_msg_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The response arrives through onPayCodeSuccess or onPayCodeFailed.
        mPresenter.aggregatePayCode(request);

        // onTick does nothing; only onFinish matters, and it requests a new code with the same
        // request after 180 s, and a successful answer starts this timer again.
        mPayCodeTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                mPresenter.aggregatePayCode(request);
            }
        };
    }

    @Override
    public void onPayCodeSuccess(PayBaseResponse<AggregatePayCode> payBaseResponse) {
        try {
            // The code URL is encoded as a targetWidth square; a WriterException is printed and
            // leaves the image unchanged while the flow goes on.
            ivQrCode.setImageBitmap(QrCodeUtils.createCode(this, payBaseResponse.getResult().getCode_url(), targetWidth, targetWidth));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Concatenating with an empty string turns the id into its text form for the status
        // request.
        orderId = payBaseResponse.getResult().getId() + "";
        // Fee and pay type go along with the order id, and the presenter answers through
        // onPayResultSuccess or onPayResultFailed.
        mPresenter.aggregatePayResult(new QrCodePayRequest(orderId), request.getFee(), payType);
        mPayCodeTimer.start();
    }

    @Override
    public void onPayCodeFailed(int errorCode, String errorMsg) {
        aggregatePayCodeResultListener.onFailed(errorCode, errorMsg);
        finish();
    }

    @Override
    public void onPayResultSuccess(PayBaseResponse payCodePayStatus) {
        // Cancelling the timer before finishing stops it from requesting another code after the
        // payment has gone through.
        aggregatePayCodeResultListener.onSuccess(payCodePayStatus);
        release();
        finish();
    }

    @Override
    public void onPayResultFailed(int errorCode, String errorMsg) {
        // A failed status check is only logged; the screen stays open and the refresh timer keeps
        // running.
        Logger.e(errorCode + errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Cancels and drops the refresh timer; the null check lets it run from both onPayResultSuccess
     * and onDestroy.
     */
    private void release() {
        if(mPayCodeTimer  != null) {
            mPayCodeTimer .cancel();
            mPayCodeTimer  = null;
        }
    }
}
