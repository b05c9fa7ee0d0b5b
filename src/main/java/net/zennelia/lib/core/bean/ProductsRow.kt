/*
 * Row of Gson-mapped product fields. subTitleText has no serialized name, so Gson would match it
 * by its own field name.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ProductsRow(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("param")
    var param: String = "",
    @SerializedName("size")
    var size: Int = 0,
    @SerializedName("editable")
    var editable : Int = 0,
    @SerializedName("original_name")
    var originalName : String = "",
    var subTitleText : String? = null,
)
