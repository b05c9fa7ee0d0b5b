/*
 * Builds the order-quantity section from a shared table layout: a title from the attribute's name
 * and required flag, then a TableView of generated cells added under ll_price_range. The cells
 * come from a loop, not from the attribute's values. A tap on a cell only shows a toast with its
 * coordinates and writes nothing back to the attribute.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.product.R
import com.zennelia.moudle.widget.customtableview.TableItem
import com.zennelia.moudle.widget.customtableview.TableView
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.ToastUtils

class OrderQuantityRangeHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(
    context, productAttribute
) {

    override fun generateView(): View {
        val attributeItem = productAttribute.data

        val rootView = LayoutInflater.from(context).inflate(R.layout.item_common_table_attrs_recyclerview, null)
        rootView.findViewById<TextView>(R.id.tv_title).apply {
            text = titleName(attributeItem.required, attributeItem.name)
        }

        val llPriceRange = rootView.findViewById<LinearLayout>(R.id.ll_price_range)
        val tableView = TableView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        val datas = ArrayList<TableItem>()
        val xSize = 5
        // With xSize 5, this gives ceil(50 / 5) = 10 rows.
        val ySize = Math.ceil(50.toDouble() / xSize).toInt()

        // 0..50 is inclusive, so there are 51 cells. Cell i goes to column i % 5 and row i / 5;
        // for example, i = 12 lands at column 2, row 2.
        for (i in 0..50) {
            datas.add(TableItem.Builder()
                .setAxisX(i % 5)
                .setRowNum(1)
                .setTextSize(DensityUtil.dip2px(context, 15f))
                .setTextColor(ContextCompat.getColor(context, R.color.black33))
                .setAxisY(i / 5)
                .setColumnNum(1)
                .setTextGravity(TableView.CENTER_CENTER)
                .setText("$i" + "123456")
                .create()
            )
        }
        tableView.setData(datas, ySize.toInt(), xSize)
        tableView.setOnItemClickListener(object : TableView.OnItemClickListener {
            override fun onItemClick(x: Int, y: Int, xpositionoffset: Float) {

                // The toast shows the tapped column and row, for example "3 -- 1".
                ToastUtils.showShort(context, "$x -- $y")
            }
        })
        // The table is added to the container inside the inflated layout, not to the layout's
        // root.
        llPriceRange.addView(tableView)

        return rootView
    }
}
