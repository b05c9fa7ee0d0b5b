/*
 * Wraps a customer reply, where info is read from either an "info" or a "client" key.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class CustomerInfoResponse(

    @SerializedName(value = "info", alternate = ["client"])
    var info: CustomerInfoBean? = null,

    var debt: BigDecimal? = null,
    var negative_cashier: BigDecimal? = BigDecimal.ZERO
) : Response()
