/*
 * Gson-mapped RGB colour whose JSON keys are the uppercase letters B, G and R.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.annotations.SerializedName

data class BdColor(
        @SerializedName("B")
val b: Int,
        @SerializedName("G")
val g: Int,
        @SerializedName("R")
val r: Int
)
