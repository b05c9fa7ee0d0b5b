/*
 * Hands view building to ProductColorSizeHelper.addColorSizeView, passing the attribute type and a
 * converter. The converter labels a ProductColorSize by its name and anything else, null included,
 * as an empty string. updateView does nothing.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View

import com.zennelia.application.StringConverter
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.product.create.convert.ProductColorSize

open class BaseSelectorDialogHandler(context: Context, productAttribute: ProductAttribute, private val attributeType: Int): BaseProductAttributeHandler(context,productAttribute){

    override fun generateView(): View {
        return ProductColorSizeHelper.addColorSizeView(attributeType,context, productAttribute, object : StringConverter {
            override fun toString(o: Any?): String {
                return if(o is ProductColorSize){
                    return o.name
                }else{
                    ""
                }
            }
        })
    }

    override fun updateView() {

    }
}
