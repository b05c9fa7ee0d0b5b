package com.solriro.zennelia.pay.domain.service;

import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import io.reactivex.Observable;

/**
 * The aggregate pay service: pay by a scanned pay code, ask a QR code for the customer to scan,
 * ask whether that payment was made, refund a payment.
 */
public interface PayService {
    Observable<PayBaseResponse<AggregatePay>> aggregatePay(SuperRequest params);

    Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(SuperRequest params);

    Observable<PayBaseResponse> aggregatePayResult(SuperRequest params);

    Observable<PayBaseResponse> refundPay(SuperRequest params);
}
