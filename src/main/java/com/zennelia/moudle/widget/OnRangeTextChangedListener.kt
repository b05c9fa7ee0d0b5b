/*
 * Two callbacks, each receiving changed text, one for start, one for end.
 */
package com.zennelia.moudle.widget

interface OnRangeTextChangedListener {
    fun onTextStartChanged(msg: String)
    fun onTextEndChanged(msg: String)
}
