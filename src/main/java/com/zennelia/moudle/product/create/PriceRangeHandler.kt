/*
 * Shows the price tiers of an attribute as a list in a RecyclerView. The first row is always a
 * header, marked by a true flag, that carries the column labels. It is followed by one row per
 * saved PriceRangeValue, or by a single blank row when nothing is saved yet. The adapter receives
 * the attribute item itself, so it can read and write the tiers directly. updateView relies on
 * mAdapter, so generateView must run first; otherwise the lateinit access throws.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.PriceRangeValue
import com.zennelia.domain.response.PriceRangeWrapper
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.AttrRangeAdapter
import com.solriro.common.widget.DividerItemDecoration
import com.solriro.common.widget.WithoutScrollRecyclerView

class PriceRangeHandler constructor(context: Context, productAttribute: ProductAttribute) :
    BaseProductAttributeHandler(context, productAttribute) {
    private lateinit var mAdapter: AttrRangeAdapter
    override fun generateView(): View {
        val attributeItem = productAttribute.data
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.item_common_attr_range_recyclerview, null)
        rootView.findViewById<TextView>(R.id.tv_title).apply {
            text = titleName(attributeItem.required, attributeItem.name)
        }

        val recyclerView = rootView.findViewById<WithoutScrollRecyclerView>(R.id.recyclerView)
        val rangeWrappers = mutableListOf<PriceRangeWrapper>()
        // The header row's labels are operation, preview, purchase quantity and unit price.
        val rangeValue = PriceRangeValue(operation = "操作", detail = "预览", startQuantity = "购买数量", price = "产品单价")
        rangeWrappers.add(PriceRangeWrapper(true, rangeValue))
        // The cast is unchecked: it assumes selectValue holds PriceRangeValue items or null.
        val selectValue = attributeItem.selectValue as List<PriceRangeValue>?
        if (!selectValue.isNullOrEmpty()) {
            selectValue.forEach {
                rangeWrappers.add(PriceRangeWrapper(false, it))
            }
        } else {
            // An empty tier ensures the user always has at least one row to fill in.
            rangeWrappers.add(PriceRangeWrapper(false, PriceRangeValue()))
        }
        // The cast throws ClassCastException if the handler was built with any other Context.
        mAdapter = AttrRangeAdapter(
            context as CreateProductActivity, rangeWrappers, attributeItem
        )
        // Scrolling is left to the enclosing page, not to this list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                1, 1, ContextCompat.getColor(
                    recyclerView.context,
                    R.color.colorCellLine
                )
            )
        )
        recyclerView.adapter = mAdapter
        //禁止默认动画
        val animator = DefaultItemAnimator()
        // Setting every duration to zero makes add, remove, change and move updates appear at
        // once.
        animator.addDuration = 0
        animator.removeDuration = 0
        animator.changeDuration = 0
        animator.moveDuration = 0

        recyclerView.itemAnimator = animator
        return rootView
    }

    override fun updateView() {
        // Details are recomputed before the full rebind, so rebound rows show the updated values.
        mAdapter.updateDetail()
        mAdapter.notifyDataSetChanged()
    }

}
