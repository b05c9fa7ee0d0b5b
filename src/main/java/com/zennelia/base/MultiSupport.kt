/*
 * Declares the view-type count, per-row type and per-type layout lookups.
 */
package com.zennelia.base

interface MultiSupport<T> {

    fun getViewTypeCount(): Int

    fun getItemType(position: Int, item: T): Int

    fun getLayoutId(viewType: Int): Int
}
