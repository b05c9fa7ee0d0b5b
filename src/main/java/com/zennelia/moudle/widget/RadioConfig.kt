/*
 * Holds two boolean settings, isDefaultPic and forbidChoose, for a radio option.
 */
package com.zennelia.moudle.widget

data class RadioConfig(val isDefaultPic: Boolean, val forbidChoose: Boolean)
