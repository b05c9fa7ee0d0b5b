/*
 * Provides an inputType code, where Discount_Type, with the value 1, is the one constant defined.
 */
package com.solriro.zennelia.ui.widget.logic.attachview

interface IShopcartInputFiledProvider {
    companion object {
        const val Discount_Type = 1
    }
    val inputType: Int
}
