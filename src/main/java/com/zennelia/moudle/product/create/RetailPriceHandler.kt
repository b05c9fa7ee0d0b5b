/*
 * Configures the base edit handler with a prompt text, a total number of 25 that is not shown, and
 * a numeric keyboard.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

class RetailPriceHandler(context: Context, productAttribute: ProductAttribute) :
    BaseEditMessageHandler(
        context, productAttribute,
        EditConfig("请输入零售价", totalNumber = 25, isShowTotalNumber = false, isNumberKeyboard = true)
    )
