/*
 * Implements ProductService by passing each call unchanged to the Retrofit interface that
 * RetrofitManager.product() returns. No validation, threading or error mapping happens here. With
 * Retrofit's RxJava adapter, the HTTP request is sent only when the returned Observable is
 * subscribed, and the caller chooses the schedulers.
 */
package com.zennelia.domainImpl.service

import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.PreviewResponse
import com.zennelia.domain.response.ProductAttributeResponse
import com.zennelia.domain.response.ProductCreateResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.domain.service.ProductService
import com.zennelia.domainImpl.http.RetrofitManager
import com.google.gson.JsonElement
import io.reactivex.Observable

class ProductServiceImpl:ProductService {
    override fun saveProduct(params: Map<String, String>): Observable<BaseResponse<JsonElement>>  {
        return RetrofitManager.product().saveProduct(params)
    }

    override fun getPreview(params: Map<String, String>): Observable<PreviewResponse> {
        return RetrofitManager.product().getPreview(params)
    }

    override fun createProduct(params: Map<String, String>): Observable<ProductCreateResponse> {
        return RetrofitManager.product().createProduct(params)
    }

    /**
     * The names differ: getProductAttribute forwards to getAttributes on the Retrofit interface.
     */
    override fun getProductAttribute(params: Map<String, String>): Observable<ProductAttributeResponse> {
        return RetrofitManager.product().getAttributes(params)
    }
    override fun getGoodsDetailTemplate(params: Map<String, String>): Observable<TemplateSelectResponse> {
        return RetrofitManager.product().getGoodsDetailTemplate(params)
    }

    /**
     * The parameter is named params here but build in ProductService. Named-argument calls through
     * the interface type must use build.
     */
    override fun saveGoodsTemplate(params: Map<String, String>): Observable<BaseResponse<Any>> {
        return RetrofitManager.product().saveGoodsTemplate(params)
    }

}
