/*
 * One color of an item, carrying its own list of SizeBean entries.
 */
package net.zennelia.lib.core.bean

class ColorBean(val sortId: Long, val picUrl: String, val colorName: String, val colorId: Long, val isEditEnable: Boolean, val sizeList: List<SizeBean>)
