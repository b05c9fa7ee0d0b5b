package com.zennelia.domain.response

import com.google.gson.JsonElement

/**
 * 属性结果
 */
data class AttributeResult(
    var basicInfo: List<AttributeItem>,
    var saleInfo: List<AttributeItem>,
    var shippingInfo: List<AttributeItem>,
    var bean: Map<String, JsonElement>,
){

}
