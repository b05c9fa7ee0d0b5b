/*
 * Client address record; Gson maps the JSON key company_name onto companyName.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ClientAddressInfoBean(
    val id: Long,
    @SerializedName("company_name")
    val companyName: String? = "",
    val phone: String? = "",
    val address: String? = ""
)
