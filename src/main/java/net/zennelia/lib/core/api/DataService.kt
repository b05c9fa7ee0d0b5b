/*
 * Retrofit endpoints that send a caller-built map as URL-encoded form fields: one fetches the
 * data-report filter list as a DrawerResponse, the other clears all order payment records.
 */
package net.zennelia.lib.core.api

import io.reactivex.Observable
import net.zennelia.lib.core.bean.DrawerResponse
import net.zennelia.lib.core.bean.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DataService {

    /**
     * 获取筛选列表
     */
    @FormUrlEncoded
    @POST("data_report/get_filter_list")
    fun getFilterList(@FieldMap params: Map<String, String>): Observable<DrawerResponse>

    /**
     * 一键清空流水记录
     */
    @FormUrlEncoded
    @POST("data/delete_all_order_payment")
    fun deleteAllOrderPayment(@FieldMap params: Map<String, String>): Observable<Response>
}
