/*
 * Gson-mapped key, type and content strings, each defaulting to empty; the annotations put the
 * serialized names on the backing fields.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class AppbarTrailing(
        @field:SerializedName("key")
        val key: String = "",
        @field:SerializedName("type")
        val type: String = "",
        @field:SerializedName("content")
        val content: String = ""
)
