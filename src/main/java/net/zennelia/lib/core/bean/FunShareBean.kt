/*
 * Immutable triple of receipt id, receipt type and document id.
 */
package net.zennelia.lib.core.bean

data class FunShareBean(
    val receiptsID: String,
    val receiptsType: String,
    val docID: String,
)
