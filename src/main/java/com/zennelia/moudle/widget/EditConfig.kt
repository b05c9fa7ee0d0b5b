/*
 * Holds input settings for an EditView: text, height, length cap, keyboard flags.
 */
package com.zennelia.moudle.widget

data class EditConfig(
    val hint: String? = "",
    var msg: String? = "",
    val minHeight: Int = 80,
    val totalNumber: Int = 30,
    var isShowTotalNumber: Boolean = true,
    var isNumberKeyboard: Boolean = false
)
