/*
 * A parsed page of profit records with a last-page flag.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class ProfitDetailResponse(
    @SerializedName("is_last")
    private val last: Int = 0,
    @SerializedName("list")
    val list: List<ProfitDetail> = emptyList()
) : Response() {

    /**
     * True only when is_last is 1.
     */
    val isLast: Boolean
        get() = last == 1
}
