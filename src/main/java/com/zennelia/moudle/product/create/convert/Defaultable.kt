package com.zennelia.moudle.product.create.convert

/**
 * An option that may be checked by default.
 */
interface Defaultable {
    fun isDefault(): Boolean
}
