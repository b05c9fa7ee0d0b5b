/*
 * Declares the product operations that callers use. Each one takes a flat map of string parameters
 * and returns an RxJava Observable of a typed response, so callers do not depend on how the
 * request is sent.
 */
package com.zennelia.domain.service

import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.PreviewResponse
import com.zennelia.domain.response.ProductAttributeResponse
import com.zennelia.domain.response.ProductCreateResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.google.gson.JsonElement
import io.reactivex.Observable

/**
 * In the implementation shown, each map goes to the server unchanged as form fields, so its keys
 * must be the field names the endpoint reads.
 */
interface ProductService {
    //保存产品信息
    fun saveProduct(params:Map<String,String>):Observable<BaseResponse<JsonElement>>
    //预览信息
    fun getPreview(params:Map<String,String>):Observable<PreviewResponse>
    //创建产品
    fun createProduct(params:Map<String,String>):Observable<ProductCreateResponse>
    //获取商品属性
    fun getProductAttribute(params:Map<String,String>):Observable<ProductAttributeResponse>
    //获取商品模板
    fun getGoodsDetailTemplate(params:Map<String,String>):Observable<TemplateSelectResponse>
    //选择商品描述模板
    fun saveGoodsTemplate(build: Map<String, String>):Observable<BaseResponse<Any>>

}
