/*
 * Carries one page of goods with an optional total plus the server's list_num and is_last paging
 * fields.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsResponse(
    var total: TotalBean? = null,
    @SerializedName(value = "list_num", alternate = [])
    var listNum: Int = 0,
    @SerializedName(value = "is_last", alternate = [])
    var last: Int = 0,
    var list: MutableList<GoodsBean>
) : Response() {
    /**
     * Only an is_last of exactly 1 reports the final page.
     */
    val isLast: Boolean
        get() {
        return last == 1
    }
}
