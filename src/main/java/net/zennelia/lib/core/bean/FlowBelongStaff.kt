/*
 * Serializable staff id and name pair.
 */
package net.zennelia.lib.core.bean

import android.text.TextUtils
import java.io.Serializable

data class FlowBelongStaff(
    var id: String? = null,
    var name: String = ""
) : Serializable {

    fun hasChooseStaff(): Boolean {
        // A null, empty or "0" id counts as no staff chosen.
        return !TextUtils.isEmpty(id) && "0" != id
    }
}
