/*
 * Gson mapping for a category response whose entries carry a full name, string ID, parent and
 * child ID lists, a leaf flag and nested entries of the same type.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Category1688V2Response(
    @SerializedName("data")
    val data: List<Data> = emptyList()
) : Response() {
    data class Data(
        @SerializedName("fullName")
        val fullName: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("categoryId")
        val categoryId: String = "0",
        @SerializedName("parentIds")
        val parentIds: List<Long> = emptyList(),
        @SerializedName("childIds")
        val childIds: List<Long> = emptyList(),
        @SerializedName("isLeaf")
        val isLeaf: Boolean = false,
        val data: List<Data> = emptyList()
    ) {
        /**
         * True when the first parent ID is 0; an empty parentIds list makes the index lookup
         * throw.
         */
        fun isTopLevel(): Boolean {
            return parentIds[0] == 0L
        }

        override fun toString(): String {
            return fullName
        }
    }
}
