/*
 * Gson mapping for a category response: a top-level data array whose entries give a category's ID,
 * name, level, leaf flag and parent IDs, plus its children both as bare IDs and as id/name pairs.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Category1688Response(
    @SerializedName("data")
    val data: List<Data> = emptyList()
) : Response() {
    data class Data(
        @SerializedName("categoryID")
        val categoryID: Long = 0L,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("level")
        val level: String = "",
        @SerializedName("isLeaf")
        val isLeaf: Boolean = false,
        @SerializedName("parentIDs")
        val parentIDs: String = "",
        @SerializedName("childIDs")
        val childIDs: List<Long> = emptyList(),
        @SerializedName("childCategorys")
        val childCategorys: List<ChildCategory> = emptyList()
    ) {
        data class ChildCategory(
            @SerializedName("id")
            val id: Long = 0L,
            @SerializedName("name")
            val name: String =""
        )
    }
}
