package com.solriro.zennelia.pay.moudle.ui;

import com.solriro.zennelia.pay.base.BaseView;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

/**
 * The QR code screen: told the code to show, then the state of its payment.
 */
public interface QrCodeView extends BaseView {
    void onPayCodeSuccess(PayBaseResponse<AggregatePayCode> response);

    void onPayCodeFailed(int errorCode, String errorMsg);

    void onPayResultSuccess(PayBaseResponse response);

    void onPayResultFailed(int errorCode, String errorMsg);
}
