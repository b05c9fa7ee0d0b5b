/*
 * Reports archiving finished only when status equals exactly "1"; otherwise false.
 */
package net.zennelia.lib.core.bean

data class StatusBean(val status: String) {

    val isDataArchivingFinish: Boolean
        get() {
        return status == "1"
    }
}
