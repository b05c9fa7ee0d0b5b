/*
 * Groups a document id with its DocType and DocAction as a data class compared by value.
 */
package net.zennelia.admin.module.flutter.base

data class OrderDetail(val id: String, val type: DocType, val action: DocAction)
