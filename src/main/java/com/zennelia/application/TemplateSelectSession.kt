/*
 * Builds request parameters for goods-detail template calls and hands them to the product service,
 * returning its Observable without subscribing to it. Each request starts from the config's
 * default parameters and then adds the keys for that call.
 */
package com.zennelia.application

import com.zennelia.ProductManager
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.domainImpl.http.ParamsBuilder
import io.reactivex.Observable

object TemplateSelectSession {

    /**
     * Requests one page of detail templates; pageNo and pageSize are passed on as strings,
     * unchanged.
     */
    fun getGoodsDetailTemplate(imageVersion: String, pageNo: String, pageSize: String): Observable<TemplateSelectResponse> {
        return ApplicationServiceManager.getProductService().getGoodsDetailTemplate(ParamsBuilder()
                .put(ProductManager.config?.defParams)
                .put("image_version", imageVersion)
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .build())
    }

    /**
     * Adds goods_id from the current config; if ProductManager has no config, the default params
     * and goods_id are both passed to ParamsBuilder as null.
     */
    fun saveGoodsTemplate(templateId: String, imageVersion: String): Observable<BaseResponse<Any>> {
        return ApplicationServiceManager.getProductService().saveGoodsTemplate(ParamsBuilder()
                .put(ProductManager.config?.defParams)
                .put("image_version", imageVersion)
                .put("descriptionTemplateId", templateId)
                .put("goods_id", ProductManager.config?.goodsId)
                .build())
    }

}
