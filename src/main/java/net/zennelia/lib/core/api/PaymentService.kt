/*
 * Retrofit endpoints for payment records (batch-delete records, batch repayment and adding a
 * refund), each a form post of the caller's field map.
 */
package net.zennelia.lib.core.api

import io.reactivex.Observable
import net.zennelia.lib.core.bean.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * No request is sent until the returned Observable is subscribed; all three calls yield only the
 * generic Response.
 */
interface PaymentService {

    /**
     * 批量删除回款记录
     */
    @FormUrlEncoded
    @POST("payment/batch_del_payment_record")
    fun batchFlowDelete(@FieldMap params: Map<String, String>): Observable<Response>

    /**
     * 批量回款
     */
    @FormUrlEncoded
    @POST("payment/batch_pay")
    fun batchPay(@FieldMap params: Map<String, String>): Observable<Response>

    /**
     * 新增退款
     */
    @FormUrlEncoded
    @POST("payment/refund")
    fun refund(@FieldMap params: Map<String, String>): Observable<Response>


}
