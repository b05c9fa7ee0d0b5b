package net.zennelia.lib.core.bean

/**
 * Holds one declaration row, with quantity and price kept as strings.
 */
class Declaration(val id: Long, val shop_id: Long, val quantity: String, val price: String, val staff_id: Long, val ctime: Long, val number: String)
