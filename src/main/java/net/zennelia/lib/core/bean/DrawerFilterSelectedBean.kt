package net.zennelia.lib.core.bean

data class DrawerFilterSelectedBean(
    var allSelected: Int = 0,
    var options: MutableList<String> = mutableListOf()
) {
    fun isAllSelected(): Boolean = allSelected == 1

    fun setAllSelected(selected: Boolean) {
        allSelected = if (selected) 1 else 0
    }

    /**
     * True when all is selected, even if options is empty.
     */
    fun hasSelected(): Boolean = isAllSelected() || hasOptionsSelected()

    fun hasOptionsSelected(): Boolean {
        return options.isNotEmpty()
    }
}
