/*
 * Builds the attribute-list section of the product form from productAttribute.data.element,
 * restores any preselected values from each element's selectValue pairs, and stores every
 * attribute's option list in AttributeSession.secondAttr. generateView must run first, because it
 * fills productAttrList, productSelectMap, mAdapter and tvTitle, which the other methods use.
 * Clicking a choice attribute starts AttrSecondActivity for a result. updateView then reads the
 * hooked option back from AttributeSession, records it in productSelectMap and rewrites
 * productAttribute.data.selectValue.
 */
package com.zennelia.moudle.product.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductInputType
import com.zennelia.domain.model.getByType
import com.zennelia.domain.response.AttributeValue
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.OnItemAttrChangeListener
import com.zennelia.moudle.product.create.adapter.ProductAttr
import com.zennelia.moudle.product.create.adapter.ProductAttrAdapter
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.common.widget.DividerItemDecoration
import com.solriro.common.widget.WithoutScrollRecyclerView

import java.io.Serializable

class ProductAttributesHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(context, productAttribute) {
    /**
     * Id of the single placeholder option made for text and number attributes; updateView treats
     * an option with this id as typed input.
     */
    private var inputValueId: Long = 0

    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: WithoutScrollRecyclerView
    private val productAttrList = mutableListOf<ProductAttr>()
    /**
     * Holds one selected value per attribute id, so a later write for the same id replaces the
     * earlier value.
     */
    private var productSelectMap = mutableMapOf<Long?, AttributeValue?>()
    private var currentProductAttr: ProductAttr? = null

    /**
     * Set only when a row is clicked; it is null after inline edits, so updateView then skips
     * notifyItemChanged.
     */
    private var currentPosition: Int? = null

    private lateinit var mAdapter: ProductAttrAdapter


    override fun generateView(): View {

        val otherAttr = mutableMapOf<Long?, ArrayList<SecondAttr>>()
        productAttribute.data.element.forEach {
            it ?: return@forEach
            var selectValueId: Long? = null
            var selectValue: String? = null

            if (it.selectValue != null) {
                // The cast is unchecked and expects (attrID, valueID) pairs. For example, with
                // pairs [(5, 12)], element attrID 5 and an option whose valueID is 12, that option
                // is recorded and its text becomes the row content.
                val value2pair: List<Pair<Long?, Long?>> = it.selectValue as List<Pair<Long?, Long?>>
                value2pair.forEach { pair ->
                    if (it.attrID == pair.first) {
                        it.attrValues.forEach { value ->
                            if (pair.second != null && value?.valueID == pair.second) {
                                productSelectMap[value?.attributeID] = value
                                selectValue = value?.value
                                selectValueId = pair.second
                            }
                        }
                    }
                }
            }

            val productAttr = ProductAttr(it, it.attrID, it.name, selectValue, true, it.required)
            productAttrList.add(productAttr)

            // 去生产规格筛选数据
            val products = arrayListOf<SecondAttr>()

            // Text and number attributes get a single unhooked placeholder option with an empty
            // title; typed text is copied into it later.
            if (getByType(it.inputType) == ProductInputType.InputText || getByType(it.inputType) == ProductInputType.InputNumber) {
                products.add(SecondAttr(this@ProductAttributesHandler.inputValueId, "", AttributeValue(it.attrID, this@ProductAttributesHandler.inputValueId, it.name, ""), false))

            } else {
                it.attrValues.forEach { value ->
                    val attrValueId = value?.valueID
                    val attrValue = value?.value
                    // An option is marked hooked when its id equals the preselected selectValueId.
                    products.add(SecondAttr(attrValueId, attrValue, value, attrValueId == selectValueId))
                }
            }

            otherAttr[it.attrID] = products

        }
        // Replaces the whole shared map with this handler's options, keyed by attribute id.
        AttributeSession.secondAttr = otherAttr

        mAdapter = ProductAttrAdapter(context, productAttrList, object : OnItemAttrChangeListener {
            override fun onItemAttrChange(item: ProductAttr, position: Int) {
                currentProductAttr = item
                // Clearing the position means updateView does not notify the adapter for this row.
                currentPosition = null
                updateView()

            }

            override fun onItemAttrClick(item: ProductAttr, position: Int) {
                currentProductAttr = item
                currentPosition = position

                // Only choice-type attributes open the picker; text and number edits arrive
                // through onItemAttrChange instead.
                if (getByType(item.element?.inputType) != ProductInputType.InputText
                    && getByType(item.element?.inputType) != ProductInputType.InputNumber) {

                    // The extras carry the attribute id, its title and type 0. The cast below
                    // throws ClassCastException unless context is an Activity.
                    val intent = Intent(context, AttrSecondActivity::class.java)
                    intent.putExtra("SecondAttrCode", item.id as Serializable)
                    intent.putExtra("SecondAttrTitle", item.title)
                    intent.putExtra("SecondAttrType", 0)
                    (context as Activity).startActivityForResult(intent, AttributeSession.RequestCodeForAttr)
                }

            }
        })


        val view = LayoutInflater.from(context).inflate(R.layout.group_product_attrs_recyclerview, null)

        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        tvTitle.text = titleName(productAttribute.data.required, productAttribute.data.name)

        recyclerView = view.findViewById<View>(R.id.recyclerView) as WithoutScrollRecyclerView
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val decoration = DividerItemDecoration(1, 1, ContextCompat.getColor(recyclerView.context, R.color.colorCellLine))
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = mAdapter
        return view
    }


    override fun updateView() {

        // Scans the current attribute's options. The placeholder copies its title into its
        // AttributeValue and throws if the title is null. Otherwise a hooked option becomes the
        // selection, and if several are hooked, the last one wins.
        AttributeSession.secondAttr?.get(currentProductAttr?.id)?.forEach {
            if (it.id != null && it.id == inputValueId) {
                currentProductAttr?.content = it.title
                val attributeValue = it.t as AttributeValue
                attributeValue.value = it.title!!
                productSelectMap[currentProductAttr?.id] = attributeValue
            } else if (it.isShowHook) {
                currentProductAttr?.content = it.title
                val attributeValue = it.t as AttributeValue
                productSelectMap[currentProductAttr?.id] = attributeValue
            }
        }


        // Rebuilds the list from every non-null map entry on each call, so it always mirrors
        // productSelectMap.
        productAttribute.data.selectValue = arrayListOf<AttributeValue>().apply {
            productSelectMap.entries.forEach {
                val value2con: AttributeValue? = it.value
                if (value2con != null) {
                    this.add(value2con)
                }
            }
        }


        // Repaints only the clicked row, and does nothing after inline edits.
        currentPosition?.let {
            mAdapter.notifyItemChanged(it)
        }
    }

    /**
     * 是否显示非必填属性
     */
    fun updateWhenFilterConditionChanged(showNotRequired: Boolean) {
        if (showNotRequired) {
            // When all rows are shown, the title gets the required mark only if every attribute is
            // required. When rows are hidden, only required rows remain, so the title is marked
            // required.
            tvTitle.text = titleName(productAttrList.all { it.isRequired }, productAttribute.data.name)
            mAdapter.setData(productAttrList)
            mAdapter.notifyDataSetChanged()
        } else {
            tvTitle.text = titleName(true, productAttribute.data.name)
            mAdapter.setData(productAttrList.filter { it.isRequired })
            mAdapter.notifyDataSetChanged()
        }
    }
}
