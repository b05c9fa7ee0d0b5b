/*
 * Radio-group handler built with RadioConfig(true, true); selection and notification both come
 * from BaseRadioGroupHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class MixWholesaleHandler(context: Context,productAttribute: ProductAttribute): BaseRadioGroupHandler(context,productAttribute, RadioConfig(true, true))
