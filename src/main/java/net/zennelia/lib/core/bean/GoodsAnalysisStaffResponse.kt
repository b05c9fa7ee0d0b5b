/*
 * Gson-mapped response pairing a "total" summary object with a "list" of per-staff detail entries.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsAnalysisStaffResponse(
    @SerializedName(value = "total")
    val total: totalSummary,
    @SerializedName(value = "list")
    val list: MutableList<StaffDetailBean> = mutableListOf(),
) : Response()
