/*
 * Pairs an attribute value with a display name, and reports its default check flag through
 * Defaultable.
 */
package com.zennelia.moudle.product.create.convert

import com.zennelia.domain.response.AttributeValue

data class ProductColorSize(
        val attributeValue: AttributeValue,
        val name: String,
        val defaultCheck: Boolean
) : Defaultable {
    override fun isDefault(): Boolean {
        return defaultCheck
    }
}
