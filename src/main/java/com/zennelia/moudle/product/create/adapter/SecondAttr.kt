/*
 * Choice entry; isShowHook marks which one is selected.
 */
package com.zennelia.moudle.product.create.adapter

data class SecondAttr(val id: Long?, var title: String?, val t: Any?, var isShowHook: Boolean)
