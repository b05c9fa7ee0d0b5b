/*
 * Builds a single-select radio view for the first element of a product attribute, preselecting the
 * value whose id matches the stored selection. Each change writes the chosen id back to the
 * attribute data and tells the hosting CreateProductActivity, so the host context must be that
 * activity. updateView does nothing.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.CheckView
import com.zennelia.moudle.widget.OnCheckedListener
import com.zennelia.moudle.widget.RadioConfig

open class BaseRadioGroupHandler(context: Context,productAttribute: ProductAttribute,private val radioConfig: RadioConfig): BaseProductAttributeHandler(context,productAttribute){
    override fun generateView(): View {
        val attributeItem = productAttribute.data
        val radioList = ArrayList<com.zennelia.moudle.widget.RadioItem>()
        val elementItem  = attributeItem.element[0]
        // Uses the second half of the first pair in selectValue; for example [(3, 42)] gives 42,
        // so the value with id 42 starts checked. With no selection it falls back to -1L.
        val selectId = elementItem?.selectValue?.let { (it as List<Pair<Long, Long>>)[0].second } ?: -1L
        elementItem?.attrValues?.forEach {
            // A null valueID compares as false, so that item starts unchecked.
            radioList.add(com.zennelia.moudle.widget.RadioItem(it?.valueID,it?.value,it?.valueID?.equals(selectId)==true))
        }
        val checkView = CheckView(context)
        checkView.setSingleSelect(com.zennelia.moudle.widget.CheckItem(attributeItem.name,attributeItem.required,radioConfig = radioConfig,
            radioItem = radioList),object : OnCheckedListener {
            override fun onCheckedChange(radioBtn: com.zennelia.moudle.widget.RadioItem) {
                // 状态同步
                attributeItem.selectValue = radioBtn.id
                (context as CreateProductActivity).updateWhenRelyConditionChanged(this@BaseRadioGroupHandler,radioBtn.id!!.toInt())
            }
        })
        return checkView
    }

    override fun updateView() {

    }
}
