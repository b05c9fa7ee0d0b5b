/*
 * Holds an optional id and label with a checked flag that can change in place.
 */
package com.zennelia.moudle.widget

data class RadioItem(
    val id: Long?,
    val btnName: String?,
    var isChecked: Boolean,
)
