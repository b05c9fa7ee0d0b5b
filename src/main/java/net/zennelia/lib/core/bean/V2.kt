/*
 * Same shape as V1: the JSON fields url and url_type, defaulting to an empty string and 0.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class V2(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("url_type")
    val urlType: Int = 0,
)
