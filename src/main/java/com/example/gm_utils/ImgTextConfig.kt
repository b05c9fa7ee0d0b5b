package com.example.gm_utils

/**
 * An icon with a line of text (info, success, error).
 */
class ImgTextConfig(
    val resImg: Int,
    bottomMsg: String = "",
    isTouchCancelable: Boolean = false
) : CommonConfig(isTouchCancelable) {
    val msg: String = bottomMsg
}
