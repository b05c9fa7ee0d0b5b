/*
 * Gson-mapped shop or staff record; SerializedName maps snake_case keys, and isSelect and leftName
 * hold UI state.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class FlowStaffBelongBean {

    @SerializedName("group_id")
    var groupId: Long = 0


    var id: Long = 0


    @SerializedName("shop_id")
    var shopId: Long = 0


    var type: Int = 0

    /***UI 用的字段*/
    var isSelect: Boolean = false

    /***UI用的字段*/
    var leftName: String = ""

    /**
     * Declared val with a default, so it is set only through Gson's reflective deserialization.
     */
    @SerializedName("group_name")
    val groupName: String = ""

    val name: String = ""

    @SerializedName("shop_name")
    val shopName: String = ""

    companion object {
        const val TYPE_SHOP = 0
        const val TYPE_STAFF = 1
    }
}
