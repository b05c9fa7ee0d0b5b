/*
 * Shows the currently chosen unit for a product attribute and lets the user pick another one on a
 * second-level selection screen. generateView resolves the initial unit from the first element's
 * selectValue. On a tap it stores the option lists in AttributeSession.unitAttr and starts
 * AttrSecondActivity for a result. updateView reads that session map back, writes the picked
 * valueID into productAttribute.data.selectValue and notifies the hosting CreateProductActivity.
 * targetPosition and isChange carry state between these steps, so updateView matches nothing until
 * the row has been tapped.
 */
package com.zennelia.moudle.product.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.AttributeValue
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession

class UnitHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(context, productAttribute) {

    /**
     * attrID of the element whose options were last sent to the selection screen; updateView only
     * looks at that element.
     */
    private var targetPosition: Long? = null
    private var targetContent: TextView? = null
    /**
     * Set once updateView applies a pick; from then on the selection is read from data.selectValue
     * as a Long instead of the first element's pair list.
     */
    private var isChange = false
    override fun generateView(): View {
        var itemData = productAttribute.data
        val elements = itemData.element
        var elementFirst = elements[0]
        // -1 marks no selection; otherwise the first pair's second value is taken as the selected
        // valueID.
        var selectUnit = -1L
        if (elementFirst?.selectValue != null) {
            val selectValue = elementFirst?.selectValue
            val selectUnits = selectValue as List<Pair<Long, Long>>
            selectUnit = selectUnits[0].second
        }
        var selectUnitName = ""
        val attrValues = elementFirst?.attrValues
        // If several values share that valueID, the last one wins; if none matches, the label
        // stays empty.
        attrValues?.forEach { item ->
            if (selectUnit == item?.valueID) {
                selectUnitName = item.value
            }
        }

        val view = LayoutInflater.from(context).inflate(R.layout.item_product_unit_view, null)
        val itemTitle = view.findViewById<TextView>(R.id.tv_title)
        targetContent = view.findViewById(R.id.tv_content_one) as TextView
        val ivArrow = view.findViewById<ImageView>(R.id.iv_arrow_one)
        val rlContent = view.findViewById<RelativeLayout>(R.id.rl_content_one)
        itemTitle.text = titleName(itemData.required, itemData.name)
        targetContent?.text = selectUnitName
        targetContent?.textSize = 17f
        ivArrow.visibility = View.VISIBLE
        rlContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isChange) {
                    //改变值之后需要重新给elementFirst赋值--获取更改后的筛选值--不改变的话赋值为默认的值
                    itemData = productAttribute.data
                    elementFirst = itemData.element[0]
                    // This cast relies on updateView having stored a Long valueID in
                    // data.selectValue.
                    selectUnit = itemData.selectValue as Long;
                }
                targetPosition = elementFirst?.attrID;
                val unitAttr = mutableMapOf<Long?, MutableList<SecondAttr>>()

                // Builds a map from attrID to options for every element, flagging the option whose
                // valueID equals selectUnit so the screen can show it as chosen.
                itemData.element.forEach {
                    val secondAttr = mutableListOf<SecondAttr>()
                    val attrValues = it?.attrValues;
                    attrValues?.forEach{ item->
                        secondAttr.add(SecondAttr(item?.attributeID, item?.value,item,selectUnit==item?.valueID))
                    }
                    unitAttr[it?.attrID] = secondAttr
                }

                // The option lists travel through the shared session object rather than the
                // intent; updateView reads them back under targetPosition.
                AttributeSession.unitAttr = unitAttr
                // Type 2 and RequestCodeForUnit mark this as a unit pick; context must be an
                // Activity for the cast below.
                val intent = Intent(context, AttrSecondActivity::class.java)
                intent.putExtra("SecondAttrCode", elementFirst?.attrID)
                intent.putExtra("SecondAttrTitle", elementFirst?.name)
                intent.putExtra("SecondAttrType", 2)
                (context as Activity).startActivityForResult(intent, AttributeSession.RequestCodeForUnit)
            }

        })
        return view
    }

    //根据二级目录的选项改变UI--供货单位改变->刷新UI价格小计单位
    override fun updateView() {
        val itemData = productAttribute.data
        val elements = itemData.element
        val unitAttr = AttributeSession.unitAttr
        // Null when nothing has been sent yet or no list is stored for that attrID, and then
        // nothing changes.
        val secondAttr = unitAttr?.get(targetPosition)
        elements?.forEach {
            if (targetPosition == it?.attrID) {
                secondAttr?.forEach{ item->
                    if(item.isShowHook){
                        isChange=true;
                        targetContent?.text=(item.t as AttributeValue).value
                        productAttribute.data.selectValue=(item.t as AttributeValue).valueID
                        (context as CreateProductActivity).updateWhenUnitChanged()
                    }
                }
            }
        }

    }
}
