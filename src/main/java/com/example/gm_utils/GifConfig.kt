package com.example.gm_utils

/**
 * An animated loading popup; gifType names the animation.
 */
class GifConfig(
    isTouchCancelable: Boolean = false,
    val gifType: String = ""
) : CommonConfig(isTouchCancelable)
