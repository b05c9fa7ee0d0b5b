/*
 * Sends each payment request to the matching call of the Retrofit pay service, after dealParams
 * flattens the request object into a parameter map. All four calls build the map the same way. It
 * starts from the request's fields and drops phone for refund requests. The configured default
 * parameters are then added on top and replace request fields of the same name.
 */
package com.solriro.zennelia.pay.domain.service;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.RetrofitManager;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;

public class PayServiceImpl implements PayService {



    @Override
    public Observable<PayBaseResponse<AggregatePay>> aggregatePay(SuperRequest params) {
        return RetrofitManager.payService().aggregatePay(dealParams(params));
    }

    @Override
    public Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(SuperRequest params) {
        return RetrofitManager.payService().aggregatePayCode(dealParams(params));
    }

    @Override
    public Observable<PayBaseResponse> aggregatePayResult(SuperRequest params) {
        return RetrofitManager.payService().aggregatePayResult(dealParams(params));
    }

    @Override
    public Observable<PayBaseResponse> refundPay(SuperRequest params) {
        return RetrofitManager.payService().refundPay(dealParams(params));
    }


    /**
     * 将请求对象转换成map参数
     */
    private HashMap dealParams(SuperRequest aggregatePayRequest) {
        //将泛型对象转成map存储
        HashMap<String, Object> params = Utils.objectToMap(aggregatePayRequest);

        //退款接口没有phone字段
        if (aggregatePayRequest instanceof RefundPayRequest){
            params.remove("phone");
        }

        HashMap<String, String> defParams = (HashMap<String, String>) PayManager.getInstance().getPayCashConfig().getDefParams();
        if (defParams != null) {
            // api_time is refreshed only when the defaults already hold that key, so each request
            // carries the current epoch milliseconds rather than a stale value.
            if (defParams.containsKey("api_time"))
                defParams.put("api_time", String.valueOf(System.currentTimeMillis()));
            // The defaults are added last, so a default key that is also a request field overrides
            // the request's value.
            params.putAll(defParams);
        }
        return params;
    }

}
