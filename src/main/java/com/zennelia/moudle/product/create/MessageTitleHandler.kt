/*
 * Edit handler whose only difference from BaseEditMessageHandler is the hint text passed through
 * EditConfig.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

class MessageTitleHandler(context: Context,productAttribute: ProductAttribute): BaseEditMessageHandler(context,productAttribute, EditConfig("请输入标题")){
}
