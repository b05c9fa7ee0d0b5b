/*
 * A Gson-mapped url and title pair; either one stays null when its JSON key is absent.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ShopQrcode(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("title")
    var title: String? = null
)
