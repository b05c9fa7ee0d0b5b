/*
 * Reuses the base attribute select handler for this attribute, passing a fixed third argument of
 * 1.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute

class ShippingAddressHandler(context: Context, productAttribute: ProductAttribute) : BaseAttributeSelectHandler(context, productAttribute, 1) {}
