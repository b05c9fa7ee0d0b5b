/*
 * Receives row clicks from ChooseOrEditAttrAdapter before it redraws all rows.
 */
package com.zennelia.moudle.product.create.adapter

interface OnItemClickListener {

    fun onItemClick(holder: SecondAttrHolderView, item: SecondAttr, position: Int)

}
