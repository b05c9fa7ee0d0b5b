/*
 * Declares the product endpoints for Retrofit. Every call is a form-encoded POST to a path
 * relative to the Retrofit base URL. The fields come from the given map, and the body is converted
 * into the declared response type and emitted once through an Observable.
 */
package com.zennelia.domainImpl.service

import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.PreviewResponse
import com.zennelia.domain.response.ProductAttributeResponse
import com.zennelia.domain.response.ProductCreateResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.google.gson.JsonElement
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitProductService {
    //保存产品信息
    @POST("goods/save_1688_draft")
    @FormUrlEncoded
    fun saveProduct(@FieldMap map: Map<String, String>):Observable<BaseResponse<JsonElement>>
    //预览
    @POST("items")
    @FormUrlEncoded
    fun getPreview(@FieldMap map: Map<String, String>):Observable<PreviewResponse>
    //创建我自己产品
    @POST("goods/add_1688_goods")
    @FormUrlEncoded
    fun createProduct(@FieldMap map: Map<String, String>):Observable<ProductCreateResponse>
    //获取商品属性
    @POST("goods/get_1688_goods_template")
    @FormUrlEncoded
    fun getAttributes(@FieldMap map: Map<String, String>):Observable<ProductAttributeResponse>

    //获取商品详情模板
    @POST("goods/get_goods_detail_template")
    @FormUrlEncoded
    fun getGoodsDetailTemplate(@FieldMap map: Map<String, String>):Observable<TemplateSelectResponse>

    //选择商品描述模板
    @POST("goods/confirm_choose_goods_template")
    @FormUrlEncoded
    fun saveGoodsTemplate(@FieldMap params: Map<String, String>):Observable<BaseResponse<Any>>

}
