/*
 * A plain holder of a size name, id, stock count and edit flag that compares by reference.
 */
package net.zennelia.lib.core.bean

class SizeBean(val sizeName:String, val sizeId:Long, val stockNum: Int, val isEditEnable: Boolean)
