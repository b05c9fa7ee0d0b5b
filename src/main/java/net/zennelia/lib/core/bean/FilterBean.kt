/*
 * Abstract, searchable filter item ordered by id.
 */
package net.zennelia.lib.core.bean

import androidx.annotation.DrawableRes

/**
 * 筛选项
 */
abstract class FilterBean(
    var id: Long = -1,
    var name: String = "",
    var retailType: Long? = null,
    @DrawableRes var icon: Int? = null //图标
) : Comparable<FilterBean>,
    ISearch {

    override fun compareTo(other: FilterBean): Int {
        // Sorts by ascending id: ids 5 and 3 give 2, so 5 sorts after 3.
        return (this.id - other.id).toInt()
    }
}
