/*
 * Maps the JSON fields url and url_type through Gson; with every parameter defaulted, Kotlin also
 * generates a no-argument constructor.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class V1(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("url_type")
    val urlType: Int = 0,
)
