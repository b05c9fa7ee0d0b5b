/*
 * Mutable settings read by ToastHelper.showToast; defaults are bottom gravity and short duration,
 * and custom styling applies only when all three nullable style fields are set.
 */
package com.example.gm_utils

class ToastConfig(
    msg: String = "",
    bgColor: Int? = null,
    textColor: Int? = null,
    textSize: Int? = null,
    gravity: Int = TGravity.getToastGravity(TGravity.BOTTOM),
    duration: Int = TDuration.getToastDuration(TDuration.SHORT),
) {
    var msg: String = msg
    var bgColor: Int? = bgColor
    var textColor: Int? = textColor
    var textSize: Int? = textSize
    var gravity: Int = gravity
    var duration: Int = duration
}
