/*
 * Reuses the base radio group handler, configured by a RadioConfig built from false and true.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class ShippingTypeHandler(context: Context, productAttribute: ProductAttribute) : BaseRadioGroupHandler(context, productAttribute,
    RadioConfig(false, true)
)
