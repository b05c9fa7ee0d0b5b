/*
 * Pairs a PriceRangeValue with a flag that separates header rows from data rows.
 */
package com.zennelia.domain.response

data class PriceRangeWrapper(
 var isHeader:Boolean,
 var value:PriceRangeValue
)
