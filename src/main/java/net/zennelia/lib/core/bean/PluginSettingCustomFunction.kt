/*
 * Holds three mutable Gson-mapped integer settings. Each check reports enabled only when its value
 * is exactly 1, so 0, 2 or any other number reads as disabled.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class PluginSettingCustomFunction(
    @SerializedName("sync_mode")
    var syncMode: Int=0,
    @SerializedName("pay_order_show_doc")
    var payOrderShowDoc: Int=0,
    @SerializedName("pay_order_show_payment_id")
    var payOrderShowPaymentId: Int=0
) {
    fun isSyncModeEnable() = syncMode == 1
    fun isPayOrderShowDocEnable()= payOrderShowDoc==1

    fun isPayOrderShowPaymentId() = payOrderShowPaymentId == 1

}
