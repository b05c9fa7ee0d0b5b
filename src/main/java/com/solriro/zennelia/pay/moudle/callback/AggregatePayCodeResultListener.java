package com.solriro.zennelia.pay.moudle.callback;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

/** The outcome of a payment by the shown QR code. */
public interface AggregatePayCodeResultListener {
    void onSuccess(PayBaseResponse<AggregatePay> response);

    void onFailed(int errorCode, String errorMsg);
}
