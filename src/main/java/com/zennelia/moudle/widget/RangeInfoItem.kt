/*
 * Immutable value holding a title, a mandatory flag and optional start and end texts.
 */
package com.zennelia.moudle.widget

data class RangeInfoItem(
    val title: String,
    val isMandatory: Boolean,
    val tvStart: String?,
    val tvEnd: String?
)
