/*
 * A serializable leaf node for one drawer option, whose integer flags selected and total are read
 * and written through boolean properties.
 */
package net.zennelia.lib.core.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

open class DrawerOptionBean(
    var optionName: String = "",
    var optionLangKey: String = "",
    var optionKey: String = "",
    var selected: Int = 0,
    var otherField: String = "",
    var iconUrl: String = "",
    var total: Int = 0
) : BaseExpandNode(), Serializable {
    companion object {
        const val EMPTY_RADIO = "empty_radio"
    }

    /**
     * Only exactly 1 counts as selected; any other stored value reads as false. true stores 1 and
     * false stores 0.
     */
    var isSelected: Boolean
        get() = selected == 1
        set(select) {
            selected = if (select) 1 else 0
        }

    /**
     * Same mapping as isSelected: only total equal to 1 reads true, and setting it stores 1 or 0.
     */
    var isTotal: Boolean
        get() = total == 1
        set(isTotal) {
            total = if (isTotal) {
                1
            } else {
                0
            }
        }

    /*** 是否是本地给的选项*/
    fun isLocalOption(): Boolean {
        // True only when optionKey equals the EMPTY_RADIO marker.
        return optionKey == EMPTY_RADIO
    }

    /**
     * Returns null, so the node never has children to expand.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
