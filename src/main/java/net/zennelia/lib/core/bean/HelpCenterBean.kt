/*
 * Gson wrapper for the "version" object, falling back to a fresh HelpCenterVersion when absent.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class HelpCenterBean(
    @SerializedName("version")
    val version: HelpCenterVersion = HelpCenterVersion(),
)
