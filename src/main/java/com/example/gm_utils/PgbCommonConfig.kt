package com.example.gm_utils

/**
 * A spinning progress popup, with a line of text below when bottomMsg is not empty.
 */
class PgbCommonConfig(
    bottomMsg: String = "",
    isTouchCancelable: Boolean = false
) : CommonConfig(isTouchCancelable) {
    val msg: String = bottomMsg
}
