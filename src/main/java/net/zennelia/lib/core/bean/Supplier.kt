/*
 * Holds a supplier record mapped by Gson from snake_case keys; ids default to "-1" and num to "0".
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Supplier(
	@SerializedName("client_id")
	val clientId: String = "-1",
	@SerializedName("company_name")
	val companyName: String = "",
	@SerializedName("client_group_id")
	val clientGroupId: String = "-1",
	@SerializedName("num")
	val num: String = "0"
)
