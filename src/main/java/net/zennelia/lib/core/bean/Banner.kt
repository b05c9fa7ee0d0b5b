/*
 * Describes one banner whose click and show flags are kept as strings, and the two helpers turn
 * those strings into booleans.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Banner(
        val title: String = "",
        val img: String = "",
        @SerializedName("banner_img") val bannerImg: String = "",
        val url: String = "",
        val click: String = "0",
        val show: String = "0"
) {
    /**
     * Only the exact string "1" counts as true, so the default "0" gives false.
     */
    fun clickable() = click == "1"

    fun showable() = show == "1"
}
