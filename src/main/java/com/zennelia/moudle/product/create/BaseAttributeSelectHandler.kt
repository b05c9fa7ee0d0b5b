/*
 * Shows one product attribute as a tappable row, with a title and the label of the value chosen
 * now. A tap builds, for each element of the attribute, a list of its values with the current
 * choice hooked. It stores that map in AttributeSession and opens AttrSecondActivity, keyed by the
 * element's ID and using the attribute type as the request code. Later, updateView reads the same
 * session map back, shows the hooked value and writes its ID into the attribute data. The isChange
 * flag then makes later taps take the current choice from the data instead of the element.
 */
package com.zennelia.moudle.product.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.AttributeItem
import com.zennelia.domain.response.AttributeValue
import com.zennelia.domain.response.ElementItem
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession

/**
 * 属性选择
 */
open class BaseAttributeSelectHandler(context: Context, productAttribute: ProductAttribute, private val attributeType: Int) : BaseProductAttributeHandler(context, productAttribute) {

    /**
     * attrID of the element last opened; updateView uses it as the key into the session map.
     */
    private var targetPosition: Long? = null
    private var targetContent : TextView? = null
    /**
     * Becomes true once updateView has applied a pick, so later taps use
     * productAttribute.data.selectValue.
     */
    private var isChange : Boolean = false

    override fun generateView(): View {
        var attributeItem: AttributeItem = productAttribute.data
        // Throws if the attribute has no elements.
        var elementFirst: ElementItem? = attributeItem.element[0]
        var selectValue: Long = -1
        if (elementFirst?.selectValue != null) {
            // The element's selection is read as a list of pairs, with the value ID in the second
            // slot of the first pair. For example, [(3, 42)] gives 42. The fallback of -1 leaves
            // the label empty.
            selectValue = (elementFirst?.selectValue as List<Pair<Long, Long>>)[0].second
        }

        var content: String? = null
        elementFirst?.attrValues?.forEach {
            // If several values share that ID, the last one sets the label.
            if (selectValue == it?.valueID) {
                content = it?.value
            }
        }

        val rootView = LayoutInflater.from(context).inflate(R.layout.item_product_measure_unit_view, null)
        val title = rootView.findViewById<TextView>(R.id.tv_title)
        targetContent = rootView.findViewById<TextView>(R.id.tv_content)
        val ivArrow = rootView.findViewById<ImageView>(R.id.iv_arrow)

        title.text = titleName(attributeItem.required, attributeItem.name)
        targetContent?.text = content
        targetContent?.textSize = 14F

        ivArrow.visibility = View.VISIBLE

        rootView.setOnClickListener {
            // These locals are captured by the click lambda, so reassigning them here carries over
            // to later taps.
            targetPosition = elementFirst?.attrID
            if (isChange) {
                attributeItem = productAttribute.data
                elementFirst = attributeItem.element[0]
                selectValue = attributeItem.selectValue as Long
            }
            var tempAddress: MutableMap<Long?, List<SecondAttr>> = mutableMapOf()
            attributeItem.element?.forEach {
                val tempSecondAttr = mutableListOf<SecondAttr>()
                it?.attrValues?.let {
                    it.forEach{
                        val valueID = it?.valueID
                        val value = it?.value
                        tempSecondAttr.add(
                            SecondAttr(
                                valueID,
                                value,
                                it,
                                selectValue == valueID
                            )
                        )
                    }
                }

                tempAddress[it?.attrID] = tempSecondAttr
            }

            // Only type 1 (address) is supported. Any other type throws when the row is tapped.
            when(attributeType) {
                1 -> AttributeSession.addressAttr = tempAddress
                else -> throw IllegalArgumentException("非法参数")
            }

            val intent = Intent(context, AttrSecondActivity::class.java)
            intent.putExtra("SecondAttrCode", elementFirst?.attrID)
            intent.putExtra("SecondAttrTitle", elementFirst?.name)
            intent.putExtra("SecondAttrType", attributeType)
            (context as Activity).startActivityForResult(intent, attributeType)
        }

        return rootView
    }

    override fun updateView() {
        // Must read the same session map that the click handler wrote, or there is nothing to
        // apply.
        val secondAttr: Map<Long?, List<SecondAttr>>? = when(attributeType){
            1 ->  AttributeSession.addressAttr
            else -> throw IllegalArgumentException("非法参数")
        }
        val attrFirstList = productAttribute.data.element
        val attrSecondList: List<SecondAttr>? = secondAttr?.get(targetPosition)
        attrFirstList.forEach {
            if (targetPosition == it?.attrID && attrSecondList != null) {
                attrSecondList.forEach {
                    // Every hooked item is applied in turn, so the last hooked one wins both the
                    // label and the stored value ID.
                    if (it.isShowHook) {
                        isChange = true
                        targetContent?.let { text ->
                            text.text = (it.t as AttributeValue).value
                        }
                        productAttribute.data.selectValue = (it.t as AttributeValue).valueID
                    }
                }
            }
        }
    }
}
