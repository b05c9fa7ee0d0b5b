package com.zennelia.domain.response

/**
 * 属性项
 */
data class AttributeItem(
    var name: String,//属性名称
    var column: String,
    var required: Boolean,//是否必须
    var isSKUAttribute: Boolean,//是否是SKU属性
    var selectValue: Any?,// 选择值
    var element: List<ElementItem>

)
