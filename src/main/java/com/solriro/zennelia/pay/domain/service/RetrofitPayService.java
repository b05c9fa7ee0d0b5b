package com.solriro.zennelia.pay.domain.service;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The pay service's endpoints, below the base domain that PayCashConfig gives.
 */
public interface RetrofitPayService {
    /**
     * Declares four form-encoded POST endpoints for Retrofit; each sends its map's entries as form
     * fields of the body.
     */
    @FormUrlEncoded
    @POST("aggregate_pay/micropay")
    Observable<PayBaseResponse<AggregatePay>> aggregatePay(@FieldMap Map<String, Object> params);

    /**
     * Only this call and the pay call read typed data from the reply; query and refund come back
     * as a bare base response.
     */
    @FormUrlEncoded
    @POST("aggregate_pay/qrcode")
    Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("aggregate_pay/query")
    Observable<PayBaseResponse> aggregatePayResult(@FieldMap Map<String, Object> params);

    /**
     * The paths are relative, so they resolve below the base url the Retrofit instance is built
     * with.
     */
    @FormUrlEncoded
    @POST("aggregate_pay/refund")
    Observable<PayBaseResponse> refundPay(@FieldMap Map<String, Object> params);
}
