/*
 * Groups a receipt ID, its receipt type and a document ID.
 */
package net.zennelia.lib.core.bean

data class WebOption(
    val receiptsID: String,
    val receiptsType: String, //单据类型
    val docID: String,
)
