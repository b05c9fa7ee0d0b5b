/*
 * Shows one product attribute as an editable text field. The field is prefilled from the first
 * element's current selection, as a string, or empty if there is none. Each text change is written
 * straight into the attribute data's selectValue, so no separate save step is needed.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig
import com.zennelia.moudle.widget.EditView
import com.zennelia.moudle.widget.InfoItem
import com.zennelia.moudle.widget.OnTextChangedListener

/**
 * 编辑框
 */
open class BaseEditMessageHandler
    (context: Context
     , productAttribute: ProductAttribute
     , private var editConfig: EditConfig
) : BaseProductAttributeHandler(context, productAttribute) {

    override fun generateView(): View {

        val attributeItem = productAttribute.data
        // Throws if the attribute has no elements.
        val elementItem = attributeItem.element[0]
        val attrSelectValue = elementItem?.selectValue?.toString() ?: ""
        editConfig.msg = attrSelectValue
        val editView = EditView(context)
        editView.setInfoItem(InfoItem(attributeItem.name, attributeItem.required, editConfig),
            OnTextChangedListener { msg ->
                attributeItem.selectValue = msg
            })
        return editView
    }

    // Nothing to refresh, because edits are already stored as they are typed.
    override fun updateView() {

    }
}
