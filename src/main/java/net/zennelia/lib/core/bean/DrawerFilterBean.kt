/*
 * Describes one filter group that starts collapsed and whose options serve as child nodes in an
 * expandable tree. selectType sets the mode: 1 is single, 2 is special multi, and 3 is what
 * hasOptionMulti reports. The Int flags hasSearch and allSelected count as true only at 1. A
 * DrawerSearchBean may be inserted at the head of options, and the selection checks skip it. Call
 * initSearch before addSearchBean, since a single-select group gets the search bean only when
 * hasSearch is already 1.
 */
package net.zennelia.lib.core.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

data class DrawerFilterBean(
    var selectName: String = "",
    var selectLangKey: String = "",
    var selectKey: String = "",
    var iconUrl: String = "",
    var selectSort: Int = 0,
    var selectType: Int = 1,//1单选，2特殊多选
    var hasSearch: Int = 0,
    var allSelected: Int = 0,
    var memoryFilter: Int = 1,
    var options: MutableList<DrawerOptionBean> = mutableListOf(),
) : BaseExpandNode(), Serializable {
    init {
        isExpanded = false
    }

    /**
     * Gives null rather than an empty list when there are no options; otherwise the same list is
     * returned, cast.
     */
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = if (options.isNotEmpty()) options as MutableList<BaseNode> else null

    val isSingleSelected: Boolean
        get() = selectType == 1

    val isSpecialMulti: Boolean
        get() = selectType == 2

    fun hasOptionMulti(): Boolean {
        return selectType == 3
    }

    /**
     * For example, 21 options set hasSearch to 1, while exactly 20 set it to 0.
     */
    fun initSearch() {
        hasSearch = if (options.size > 20) 1 else 0
    }

    /**
     * 199 options show sub-items; 200 do not.
     */
    fun showSubItem(): Boolean {
        return options.size < 200
    }

    fun hasSearchItem(): Boolean {
        return hasSearch == 1
    }

    var isSelectedAll: Boolean
        get() = allSelected == 1
        set(select) {
            allSelected = if (select) 1 else 0
        }

    /**
     * Sets false at the first unselected real option; an empty list, or one holding only search
     * beans, ends true.
     */
    fun initSelectedAll() {
        options.forEach {
            if (it is DrawerSearchBean) return@forEach
            if (!it.isSelected) {
                isSelectedAll = false
                return
            }
        }
        isSelectedAll = true
    }

    /**
     * True only for a single-select group with no selected option besides search beans; other
     * modes always give false.
     */
    fun singleNoSelect(): Boolean {
        if (isSingleSelected) {
            val hasSelected = options.any {
                when {
                    it is DrawerSearchBean -> {
                        return@any false
                    }
                    it.isSelected -> {
                        return@any true
                    }
                    else -> {
                        return@any false
                    }
                }
            }
            if (!hasSelected) {
                return true
            }
        }
        return false
    }

    fun addSearchBean() {
        if (showSubItem()) {
            // Multi-select groups always get the bean; each call inserts another at index 0, so
            // repeated calls add duplicates.
            if (!isSingleSelected || hasSearchItem()) {
                options.add(0, DrawerSearchBean(selectSort))
            }
        }
    }

    /**
     * True whenever memoryFilter is anything but 1, including 0.
     */
    fun clearMemory(): Boolean {
        return memoryFilter != 1
    }

}
