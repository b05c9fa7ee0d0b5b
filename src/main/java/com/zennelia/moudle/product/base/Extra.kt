/*
 * Holds shared constants for the product module, such as edit-field length limits.
 */
package com.zennelia.moudle.product.base

object Extra {

    const val EDIT_ABLE_LENGTH = 30 // 编辑框可输入最大长度
}
