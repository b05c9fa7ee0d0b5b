package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class ProfitDetailResponse(
    @SerializedName("is_last")
    val isLast: Int = 0,
    @SerializedName("list")
    val list: List<ProfitDetail> = emptyList()
) : Response() {

    /**
     * Only exactly 1 marks the last page; any other value means more.
     */
    fun isLast() = isLast == 1
}
