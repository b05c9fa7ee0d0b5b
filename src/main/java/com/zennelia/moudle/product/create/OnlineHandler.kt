/*
 * Radio-group handler built with RadioConfig(false, false); selection and notification both come
 * from BaseRadioGroupHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class OnlineHandler(context: Context,productAttribute: ProductAttribute): BaseRadioGroupHandler(context,productAttribute,radioConfig = RadioConfig(false, false))
