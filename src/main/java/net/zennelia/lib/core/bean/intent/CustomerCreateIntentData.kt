/*
 * Serializable customer-creation input: required source, name and phone, plus optional ids and
 * birthday.
 */
package net.zennelia.lib.core.bean.intent

import java.io.Serializable

data class CustomerCreateIntentData(
    var clientFrom: String,
    var name: String,
    var phone: String,
    var authId: Long? = null,
    var staffId: Long? = null,
    var birthDay: String? = null

) : Serializable {
    /**
     * Each source has a string tag and a separate numeric key.
     */
    companion object {
        const val FROM_RECEIPT = "receipt"
        const val FROM_BHB = "buhuobao"
        const val FROM_RECEIPT_KEY = 200003
        const val FROM_BHB_KEY = 200002
    }
}
