/*
 * Row model for ProductAttrAdapter. The element's inputType decides whether the row shows an input
 * field or read-only text.
 */
package com.zennelia.moudle.product.create.adapter

import com.zennelia.domain.response.ElementItem

data class ProductAttr(val element: ElementItem?, val id: Long?,val title: String?, var content: String?,val isShowArrow:Boolean,
                       val isRequired: Boolean)
