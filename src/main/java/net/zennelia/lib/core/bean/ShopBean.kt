/*
 * A shop filter entry: a FilterBean built from an id that defaults to -1 and a name.
 */
package net.zennelia.lib.core.bean

class ShopBean(id: Long = -1, name : String = ""): FilterBean(id,name)
