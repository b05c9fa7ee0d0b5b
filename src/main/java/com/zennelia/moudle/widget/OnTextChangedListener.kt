/*
 * Single-method callback that EditView calls with the full text after every edit.
 */
package com.zennelia.moudle.widget

fun interface OnTextChangedListener {
    fun onTextChanged(msg: String)
}
