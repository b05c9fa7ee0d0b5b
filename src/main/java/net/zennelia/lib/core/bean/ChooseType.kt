package net.zennelia.lib.core.bean

/**
 * One choice of the customer type picker: its name, an optional note under it, and whether it is
 * the current choice.
 */
data class ChooseType(
    var name: String = "",
    var desc: String? = null,
    var checked: Boolean = false
)
