package com.solriro.zennelia.pay.moudle.callback;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

/** The outcome of a payment by a scanned pay code. */
public interface AggregatePayResultListener {
    void onSuccess(PayBaseResponse<AggregatePay> response);

    void onFailed(int errorCode, String errorMsg);
}
