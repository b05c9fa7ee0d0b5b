/*
 * Edit handler configured with a hint and totalNumber 25; all of its behaviour comes from
 * BaseEditMessageHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

class MinimumOrderQuantityHandler(context: Context,productAttribute: ProductAttribute): BaseEditMessageHandler(context,productAttribute, EditConfig("请输入最小起订量", totalNumber = 25)){

}
