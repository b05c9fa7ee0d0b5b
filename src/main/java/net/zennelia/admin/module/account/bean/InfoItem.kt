/*
 * Gson-mapped package item that also carries client-side state in json, showMsg, type and
 * isExpandView. Those four fields are transient, so Gson skips them. Gson also does not run this
 * constructor, so code must set them after parsing and before reading them.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Only detail may be null. Price, prePrice and discount are strings, so they need parsing before
 * any arithmetic.
 */
data class InfoItem(
        @SerializedName("bd_color")
    val bdColor: BdColor,
        @SerializedName("contract_type")
    val contractType: String,
        @SerializedName("desc")
    val desc: String,
        @SerializedName("detail")
    val detail: String?,
        @SerializedName("discount")
    val discount: String,
        @SerializedName("goods_id")
    val goodsId: String,
        @SerializedName("name")
    val name: String,
        @SerializedName("price")
    val price: String,
        @SerializedName("pre_price")
    val prePrice: String,
        @SerializedName("group")
    val group: String,
        @SerializedName("group_id")
    val groupId: String,
        @Transient
    var json: JsonObject,
        @Transient
    var showMsg: String,
        @Transient
    var type:String,
        @Transient
        var isExpandView:Boolean = false
)
