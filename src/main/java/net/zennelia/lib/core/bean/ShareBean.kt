/*
 * Describes one share request that Gson reads from and writes to JSON. It holds the target
 * platforms, the content to share and an action type. Every field has a default.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the platform list under the key plateform, and it accepts either plateform or
 * platform when reading.
 */
data class ShareBean(
        @SerializedName(value = "plateform", alternate = ["platform"])
        var platform: List<String> = emptyList(),
        var type: String? = null,
        val thumbUrl: String? = null,
        val title: String? = null,
        val description: String? = null,
        val imageUrl: String? = null,
        val webUrl: String? = null,
        val module: String? = "",
        //分享行为，（立即分销，直接分享）
        val actionType: Int = ShareActionType.SHARE_NOW.type,
        val imageData: String? = null,
        val contentCategory: String? = null
)
