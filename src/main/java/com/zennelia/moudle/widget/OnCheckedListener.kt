/*
 * Callback that receives the RadioItem whose checked state changed.
 */
package com.zennelia.moudle.widget

interface OnCheckedListener {
    fun onCheckedChange(radioBtn: RadioItem)
}
