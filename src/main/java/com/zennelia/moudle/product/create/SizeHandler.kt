/*
 * Reuses the base selector dialog handler with the size type from ProductColorSizeHelper.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute

class SizeHandler(context: Context, productAttribute: ProductAttribute) : BaseSelectorDialogHandler(context, productAttribute, ProductColorSizeHelper.SizeType) {}
