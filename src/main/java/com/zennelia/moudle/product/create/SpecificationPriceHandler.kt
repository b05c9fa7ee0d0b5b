/*
 * Renders a product attribute as a price table with one group of rows per colour/size value and
 * turns taps on its cells into edits. generateView inflates the layout, builds the cell list
 * through TableBuilder and places the TableView inside priceRangeLayout. updateView rebuilds the
 * same table from the current selected values and can only run after generateView, because both
 * lateinit views are set there. Each build registers a click listener over that build's cells, and
 * every edit is handed to TableBuilder together with the current row and column counts.
 */
package com.zennelia.moudle.product.create

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zennelia.application.BatchActionListener
import com.zennelia.application.BatchActionType
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.ColorSizeValue
import com.zennelia.domain.response.Mark
import com.zennelia.moudle.product.R
import com.zennelia.moudle.widget.DialogUtils
import com.zennelia.moudle.widget.customtableview.TableItem
import com.zennelia.moudle.widget.customtableview.TableView

class SpecificationPriceHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(context, productAttribute) {
    lateinit var tableView: TableView
    var rowTotalNum = 0
    /**
     * Fixed column count of the grid; every setData call and every TableBuilder edit receives it
     * together with rowTotalNum.
     */
    var columnTotalNum = 19
    lateinit var priceRangeLayout: LinearLayout

    override fun generateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_common_table_attrs_recyclerview, null)
        val itemTitle = view.findViewById<TextView>(R.id.tv_title)
        priceRangeLayout = view.findViewById(R.id.ll_price_range)
        priceRangeLayout.setPadding(0,0,0,-3)
        val name = productAttribute.data.name
        val required = productAttribute.data.required
        itemTitle.text = titleName(required, name)
        tableView = TableView(context)
        tableView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Unchecked cast: selectValue must already hold a list of ColorSizeValue here, whereas
        // updateView falls back to an empty list.
        val colorSizeValues = productAttribute.data.selectValue as List<ColorSizeValue>
        // Four fixed rows, plus one row per value, plus one closing row; with 2 values this gives
        // 1 + 3 + 2 + 1 = 7 rows.
        rowTotalNum = 1 + 3 + colorSizeValues.size + 1
        val dataBeanList = ArrayList<TableItem>()
        // Fills dataBeanList in place; the table and the click listener below both read that same
        // list.
        TableBuilder.specificationPriceTableBuilder(context, dataBeanList, colorSizeValues)
        tableView.setData(dataBeanList, rowTotalNum, columnTotalNum)
        tableViewItemClick(dataBeanList)
        priceRangeLayout.addView(tableView)
        return view
    }


    override fun updateView() {
        // A missing or differently typed selectValue yields an empty list, so the table is rebuilt
        // with 5 rows.
        var colorSizeValues = productAttribute.data.selectValue as? List<ColorSizeValue> ?: listOf()
        //当前全置为选中,刷新列表的时候，需要改为未选中
        colorSizeValues.forEach {
            it.isChoose = false
        }
        rowTotalNum = 1 + 3 + colorSizeValues.size + 1
        // The same tableView is added again below; removing it first avoids adding a view that
        // already has a parent, which Android rejects.
        priceRangeLayout.removeAllViews()
        val dataBeanList = ArrayList<TableItem>()
        TableBuilder.specificationPriceTableBuilder(context, dataBeanList, colorSizeValues)
        tableView.setData(dataBeanList, rowTotalNum, columnTotalNum)
        tableViewItemClick(dataBeanList)
        priceRangeLayout.addView(tableView)
    }

    private fun tableViewItemClick(dataBeanList: ArrayList<TableItem>) {
        tableView.setOnItemClickListener(object : TableView.OnItemClickListener {
            override fun onItemClick(x: Int, y: Int, touchX: Float) {
                // Finds each cell whose span covers the tapped grid position using half-open
                // ranges: a cell at axisX 3 with columnNum 2 covers x 3 and 4 but not 5. The loop
                // does not stop at the first hit, so overlapping cells would each be handled.
                for (dataBean in dataBeanList) {
                    val startX = dataBean.axisX
                    val endX = dataBean.axisX + dataBean.columnNum
                    val startY = dataBean.axisY
                    val endY = dataBean.axisY + dataBean.rowNum
                    if (startX <= x && endX > x && startY <= y && endY > y) {
                        val mark = dataBean.mark
                        if (mark == Mark.Price || mark == Mark.SaleNum || mark == Mark.RetailPrice || mark==Mark.CargoNumber) {//点击单价、可售数量
                            // Single-cell edits go straight to TableBuilder, which also receives
                            // the layout, the table and the sizes so it can redraw.
                            TableBuilder.changeTableValue(context, TableBuilder.SpecificationPrice, productAttribute, touchX, dataBean, priceRangeLayout, tableView, rowTotalNum, columnTotalNum)
                        } else if (mark == Mark.PriceBatchOperation || mark == Mark.SaleNumBatchOperation||mark==Mark.RetailPriceBatchOperation) {
                            // The dialog title names the batch column being edited; any batch mark
                            // other than the first two falls through to the retail price title.
                            var title = if (dataBean.mark == Mark.PriceBatchOperation) {
                                "单价"
                            } else if (dataBean.mark == Mark.SaleNumBatchOperation) {
                                "可售数量"
                            } else {
                                "建议零售价"
                            }

                            DialogUtils.showArrayDialog(context, title, object : BatchActionListener {
                                override fun action(actionType: BatchActionType, value: String) {
                                    // The chosen batch action and the entered value are applied
                                    // from the tapped cell through TableBuilder.
                                    TableBuilder.changeBatchTableValue(context, actionType, value, TableBuilder.SpecificationPrice, productAttribute, touchX, dataBean, priceRangeLayout, tableView, rowTotalNum, columnTotalNum)
                                }
                            })
                        }else if (mark==Mark.CargoNumberBatchOperation){
                            val builder = AlertDialog.Builder(context).setMessage("随机生成")
                                    .setNegativeButton(R.string.Cancel, null)

                            builder.setPositiveButton(R.string.Option_QR_sure) { _, _ ->
                                val number = ((Math.random() * 9 + 1) * 1000).toString()
                                // The four-digit code is passed as a SAME batch action, with the
                                // same arguments the other batch edits use.
                                TableBuilder.changeBatchTableValue(context, BatchActionType.SAME, number.substring(0,4), TableBuilder.SpecificationPrice, productAttribute, touchX, dataBean, priceRangeLayout, tableView, rowTotalNum, columnTotalNum)
                            }
                            builder.show()
                        }
                    }
                }
            }
        })
    }
}
