/*
 * Shows one attribute as a start/end range editor, with both fields prefilled from the first
 * element's selectValue. Edits in either field are written back to the attribute's own
 * selectValue, so the field edited last decides the stored value.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.ElementItem
import com.zennelia.moudle.widget.OnRangeTextChangedListener
import com.zennelia.moudle.widget.RangeEditView
import com.zennelia.moudle.widget.RangeInfoItem

class OrderPreRangeHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(
    context, productAttribute
) {

    override fun generateView(): View {
        val attributeItem = productAttribute.data
        val element = attributeItem.element[0] as ElementItem?
        val text = element?.selectValue as String? ?: ""
        RangeEditView(context).also {
            it.setInfoItem(
                RangeInfoItem(
                    attributeItem.name, attributeItem.required, text, text
                ), object : OnRangeTextChangedListener {
                    override fun onTextStartChanged(msg: String) {
                        // Start and end write the same property, so the start value is not kept
                        // apart from the end value.
                        attributeItem.selectValue = msg
                    }

                    override fun onTextEndChanged(msg: String) {
                        attributeItem.selectValue = msg
                    }

                })
        }.also {
            // Returns the configured view from inside also, which ends generateView.
            return it
        }
    }

}
