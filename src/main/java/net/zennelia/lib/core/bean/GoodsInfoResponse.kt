/*
 * Gson response whose goods bean is read from either an "info" or a "client" key, with an optional
 * debt.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class GoodsInfoResponse(
    @SerializedName(value = "info", alternate = ["client"])
    val info: GoodsBean,
    val debt: BigDecimal? = null,
) : Response()
