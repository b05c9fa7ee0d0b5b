/*
 * Providers expose an integer inputType; Discount_Type is the one defined value.
 */
package net.zennelia.admin.widget.attachview

interface IShopcartInputFiledProvider {

    val inputType : Int

    companion object{
        const val Discount_Type = 1;
    }
}
