/*
 * Holds the server's reply for a shareable document link, which Gson fills from JSON. It extends
 * Response and includes names, a start and end day, URLs and a logo. It also has mutable fields
 * for a bitmap and mini program sharing.
 */
package net.zennelia.lib.core.bean

import android.graphics.Bitmap

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the snake_case keys doc_history_id, logo_url and share_pic_url to camelCase
 * properties. Every other property uses its own name as the JSON key.
 */
data class ShareUrlResponse(
        val title: String,
        val customer_name: String,
        val client_name: String,
        val shop_name: String,
        val sday: String,
        val doc_number: String? = "",
        val eday: String,
        val url: String,
        val date: String,
        @SerializedName("doc_history_id")
        val docHistoryId: String,
        @SerializedName("logo_url")
        val logoUrl: String,
        @SerializedName("share_pic_url")
        val sharePicUrl: String? = "",
        var bitmap: Bitmap,
        var desc: String,
        var userName: String,
        var miniprogramType: Int,
        var webpageUrl: String,
        var path: String
) : Response()
