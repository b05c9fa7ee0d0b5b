/*
 * Builds the shipping fee row: a title, a first row showing the text of the preselected value, and
 * a second row that starts blank. Tapping either row rebuilds a map from each element's attrID to
 * SecondAttr entries, stores it in AttributeSession.shipFeeAttr, then starts AttrSecondActivity
 * for a result under the ship-fee request code. The first row flags the entry matching the
 * preselected id, while the second flags none. updateView leaves the built view unchanged.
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
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession

import kotlin.Pair

class ShippingFeeHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(context, productAttribute) {
    override fun generateView(): View {
        val data = productAttribute.data
        val element = data.element
        // The first element supplies the preselected id and the launch extras; an empty element
        // list makes this index throw.
        val elementFirst = element[0]

        // Stays -1 when nothing is preselected, and then only a value whose valueID is -1 would
        // match below.
        var valueID: Long = -1
        for (elementItem in element) {
            elementItem?.selectValue
        }

        // The preselected value id is the second part of the first selected pair
        val selectValue = elementFirst?.selectValue
        if (selectValue != null) {
            // Example: a selectValue of [(3, 7)] gives valueID 7.
            valueID = (selectValue as List<Pair<Long, Long>>).get(0).second
        }

        // Ends as the text of the last attribute value whose valueID equals valueID, or stays
        // empty when none match.
        var s = ""
        elementFirst?.attrValues?.forEach {
            if (valueID == it?.valueID) {
                s = it?.value!!
            }
        }

        // Inflated without a parent, so the root's XML layout parameters are not applied until a
        // caller attaches the view.
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_shipping_fee_view, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContentOne = view.findViewById<TextView>(R.id.tv_content_one)
        val ivArrowOne = view.findViewById<ImageView>(R.id.iv_arrow_one)
        val tvContentTwo = view.findViewById<TextView>(R.id.tv_content_two)
        val ivArrowTwo = view.findViewById<ImageView>(R.id.iv_arrow_two)

        val rlContentOne = view.findViewById<RelativeLayout>(R.id.rl_content_one)
        val rlContentTwo = view.findViewById<RelativeLayout>(R.id.rl_content_two)

        tvTitle.text = titleName(data.required, data.name)

        tvContentOne.text = s
        tvContentOne.textSize = 17f
        ivArrowOne.visibility = View.VISIBLE
        rlContentOne.setOnClickListener {

            // Rebuilt on every tap from the current attribute data; a null element or attrID is
            // stored under a null key, and a repeated key keeps only the later list.
            val shipFeeSecondAttr: MutableMap<Long?, List<SecondAttr>> =
                mutableMapOf()
            productAttribute.data.element.forEach {
                val secondAttrs = mutableListOf<SecondAttr>()

                // The selected flag compares against valueID captured when the view was built, so
                // it ignores any selection made after that.
                it?.attrValues?.forEach {it1 ->
                    secondAttrs.add(SecondAttr(
                        it1?.attributeID, it1?.value, it1, valueID == it1?.valueID
                    ))
                }
                shipFeeSecondAttr[it?.attrID] = secondAttrs
            }
            // Replaces whatever map an earlier tap left in the shared session before the activity
            // is launched.
            AttributeSession.shipFeeAttr = shipFeeSecondAttr

            val intent: Intent = Intent(context, AttrSecondActivity::class.java)
            intent.putExtra("SecondAttrCode", elementFirst?.attrID)
            intent.putExtra("SecondAttrTitle", elementFirst?.name)
            // Both rows send the same type 4 together with the first element's id and name.
            intent.putExtra("SecondAttrType", 4)
            (context as Activity).startActivityForResult(
                intent, AttributeSession.RequestCodeForShipFee
            )
        }

        // This row launches the same screen with identical extras and differs only in flagging no
        // entry as selected.
        tvContentTwo.text = ""
        tvContentTwo.textSize = 17f
        ivArrowTwo.visibility = View.VISIBLE
        rlContentTwo.setOnClickListener {
            val shipFeeSecondAttr: MutableMap<Long?, List<SecondAttr>> =
                mutableMapOf()
            productAttribute.data.element.forEach {
                val secondAttrs = mutableListOf<SecondAttr>()

                it?.attrValues?.forEach {it1 ->
                    secondAttrs.add(SecondAttr(
                        it1?.attributeID, it1?.value, it1, false
                    ))
                }
                shipFeeSecondAttr[it?.attrID] = secondAttrs
            }
            AttributeSession.shipFeeAttr = shipFeeSecondAttr

            val intent: Intent = Intent(context, AttrSecondActivity::class.java)
            intent.putExtra("SecondAttrCode", elementFirst?.attrID)
            intent.putExtra("SecondAttrTitle", elementFirst?.name)
            intent.putExtra("SecondAttrType", 4)
            (context as Activity).startActivityForResult(
                intent, AttributeSession.RequestCodeForShipFee
            )
        }

        return view
    }

    /**
     * Empty, so changes to productAttribute after generateView are not pushed into the existing
     * view.
     */
    override fun updateView() {

    }
}
