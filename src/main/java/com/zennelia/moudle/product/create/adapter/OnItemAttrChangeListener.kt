/*
 * Receives ProductAttrAdapter's text edits and arrow-row clicks, with the row position.
 */
package com.zennelia.moudle.product.create.adapter

interface OnItemAttrChangeListener {
    fun onItemAttrChange(item: ProductAttr,position:Int)

    fun onItemAttrClick(item: ProductAttr,position:Int)
}
