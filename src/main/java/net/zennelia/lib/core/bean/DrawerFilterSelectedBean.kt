/*
 * Records a selection as an all-selected flag kept as 1 or 0 plus chosen option strings;
 * hasSelected is true if either holds.
 */
package net.zennelia.lib.core.bean

data class DrawerFilterSelectedBean(
    var allSelected: Int = 0,
    var options: MutableList<String> = mutableListOf()
) {
    var isAllSelected: Boolean
        get() = allSelected == 1
        set(selected) {
            allSelected = if (selected) 1 else 0
        }

    fun hasSelected(): Boolean = isAllSelected || hasOptionsSelected()

    fun hasOptionsSelected(): Boolean {
        return options.isNotEmpty()
    }
}
