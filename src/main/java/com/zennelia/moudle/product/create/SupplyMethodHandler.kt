package com.zennelia.moudle.product.create

import android.content.Context
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

/**
 * 供货方式
 */
class SupplyMethodHandler(context: Context, productAttribute: ProductAttribute): BaseRadioGroupHandler(context, productAttribute, RadioConfig(false, true))
