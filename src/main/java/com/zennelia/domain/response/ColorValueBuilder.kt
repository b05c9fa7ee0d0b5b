/*
 * Groups one color's ID and name with that color's list of size entries.
 */
package com.zennelia.domain.response

data class ColorValueBuilder(
    var colorId: Long,
    var colorName: String,
    var sizeValues: List<SizeValueBuilder>

)
