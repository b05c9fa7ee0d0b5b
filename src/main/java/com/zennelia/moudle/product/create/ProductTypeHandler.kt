/*
 * Radio-group handler that passes RadioConfig(true, true) to BaseRadioGroupHandler and adds no
 * behaviour of its own.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class ProductTypeHandler(context: Context, productAttribute: ProductAttribute) : BaseRadioGroupHandler(context, productAttribute, RadioConfig(true, true)) {

}
