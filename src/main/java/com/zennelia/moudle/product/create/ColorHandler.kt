/*
 * Selector handler fixed to ProductColorSizeHelper.ColorType; it inherits the whole view-building
 * path unchanged.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute

class ColorHandler(context: Context, productAttribute: ProductAttribute): BaseSelectorDialogHandler(context, productAttribute,ProductColorSizeHelper.ColorType){

}
