package com.zennelia.domain.response

/**
 * The attribute template of a category: its basic, sale and shipping items and the default bean.
 */
class ProductAttributeResponse : BaseResponse<AttributeResult>()
