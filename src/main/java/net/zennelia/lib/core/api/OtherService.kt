/*
 * Retrofit endpoints for size records (list, add and batch-delete), each sending the caller's map
 * as URL-encoded form fields.
 */
package net.zennelia.lib.core.api

import io.reactivex.Observable
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.SizeAddResponse
import net.zennelia.lib.core.bean.SizeListResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The paths are relative, so they append to the Retrofit base URL; list and add return typed
 * responses, while delete returns only the generic Response.
 */
interface OtherService {
    /**
     * 获取尺码列表
     */
    @FormUrlEncoded
    @POST("size/get_size_list")
    fun getSizeList(@FieldMap params: Map<String, String>): Observable<SizeListResponse>

    /**
     * 添加尺码
     */
    @FormUrlEncoded
    @POST("size/add")
    fun addSize(@FieldMap params: Map<String, String>): Observable<SizeAddResponse>

    /**
     * 删除尺码
     */
    @FormUrlEncoded
    @POST("size/batch_del")
    fun deleteSize(@FieldMap params: Map<String, String>): Observable<Response>
}
