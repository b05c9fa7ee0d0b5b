/*
 * Gson-mapped group entry, where id, name and fold are all read as JSON strings.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.annotations.SerializedName

data class Group(
        @SerializedName("fold")
    val fold: String,
        @SerializedName("id")
    val id: String,
        @SerializedName("name")
    val name: String
)
