/*
 * Pairs Gson-mapped v1 and v2 parts, each built by default.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class HelpCenterVersion(
    @SerializedName("v1")
    val v1: V1 = V1(),
    @SerializedName("v2")
    val v2: V2 = V2()
)
