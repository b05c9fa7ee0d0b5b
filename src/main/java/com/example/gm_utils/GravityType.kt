package com.example.gm_utils

/**
 * Where the ad dialog places its close button and image button. The Dart side sends the index
 * into this declaration order.
 */
enum class GravityType {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    TOP_CENTER,
    BOTTOM_CENTER,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
