/*
 * Holds a nullable mutable map from string keys to DrawerFilterBean filters, starting empty.
 */
package net.zennelia.lib.core.bean

data class DrawerBean(
    var filter: MutableMap<String, DrawerFilterBean>? = mutableMapOf(),
)
