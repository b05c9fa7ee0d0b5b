/*
 * Contract each attribute handler meets: build its view, refresh it, and take a target view.
 */
package com.zennelia.moudle.product.create

import android.view.View

interface IProductAttributeHandler {
    fun generateView():View
    fun updateView()
    fun setTargetView(targetView:View)
}
