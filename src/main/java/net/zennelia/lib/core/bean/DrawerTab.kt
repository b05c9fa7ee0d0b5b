/*
 * Plain data pair of a biKey and a display name.
 */
package net.zennelia.lib.core.bean

data class DrawerTab(
    var biKey: String = "",
    var name: String = ""
)
