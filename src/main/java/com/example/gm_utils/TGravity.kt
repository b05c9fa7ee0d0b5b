package com.example.gm_utils

import android.view.Gravity

enum class TGravity {
    TOP,
    CENTER,
    BOTTOM;

    companion object {
        // maps the position to the Gravity constant used for the toast
        fun getToastGravity(tGravity: TGravity): Int {
            // Exhaustive when: a position added without a branch here will not compile.
            return when (tGravity) {
                TOP -> Gravity.TOP
                CENTER -> Gravity.CENTER
                BOTTOM -> Gravity.BOTTOM
            }
        }
    }
}
