/*
 * Top-level Gson-parsed package response with an item list, a group list, a remark, and
 * availableDays kept as a string.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.annotations.SerializedName

data class SoftwarePackageInfo(
        @SerializedName("available_days")
    val availableDays: String,
        @SerializedName("list")
    val list:List<InfoItem>,
        @SerializedName("group")
    val group: List<Group>,
        @SerializedName("remark")
    val remark: String
)
