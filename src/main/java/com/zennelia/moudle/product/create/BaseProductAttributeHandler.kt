/*
 * Base for product attribute handlers, holding the context, the attribute data and the view they
 * are attached to.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View
import com.zennelia.domain.model.ProductAttribute

abstract class BaseProductAttributeHandler(val context: Context, val productAttribute: ProductAttribute) : IProductAttributeHandler {

    private lateinit var view: View
    override fun setTargetView(view: View) {
        this.view = view
    }

    /**
     * Throws an uninitialized-property error if setTargetView has not been called first.
     */
    fun getTargetView(): View = view


    /**
     * No-op by default. Subclasses override it to refresh their view.
     */
    override fun updateView() {

    }
}
