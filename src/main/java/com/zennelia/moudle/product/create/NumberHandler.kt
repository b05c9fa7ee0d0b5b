/*
 * Renders a quantity and cargo-number table with one row per selected color, placed inside the
 * inflated item layout. generateView must run first, because it initialises the lateinit layout
 * and table that updateView and click handling use. Clicks are matched against each TableItem's
 * grid rectangle and routed by mark: single-cell edits and batch edits go through TableBuilder,
 * and a confirm dialog fills in a random cargo number.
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

class NumberHandler(context: Context, productAttribute: ProductAttribute): BaseProductAttributeHandler(context,productAttribute){

    private lateinit var priceRangeLayout: LinearLayout
    /**
     * Recomputed on every build and passed to each TableBuilder call, so those calls redraw using
     * the same grid size.
     */
    private var rowTotalNum = 0 //总行数
    private var columnTotalNum = 19 //总列数
    private lateinit var tableView: TableView

    override fun generateView(): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_common_table_attrs_recyclerview, null)
        val titleTv = rootView.findViewById<TextView>(R.id.tv_title)
        priceRangeLayout = rootView.findViewById(R.id.ll_price_range)
        priceRangeLayout.setPadding(0, 0, 0, -3)
        val attributeItem = productAttribute.data
        titleTv.text = titleName(attributeItem.required,attributeItem.name)


        // Requires selectValue to already be a list of colors; unlike updateView, there is no
        // empty fallback here.
        val colorValues = productAttribute.data.selectValue as List<ColorSizeValue>

        // Three fixed rows plus one per color; for example, two colors give 1+1+1+2 = 5 rows.
        rowTotalNum = 1 + 1 + 1 + (colorValues?.size ?: 0)

        tableView = TableView(context)
        tableView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)


        // 设置数据，显示表头
        val initList = arrayListOf<TableItem>()
        // TableBuilder fills initList, and the same list is handed to setData and to the click
        // handler, so hit-testing uses exactly the cells that are drawn.
        TableBuilder.numberPriceTableBuilder(context,initList,colorValues)
        tableView.setData(initList, rowTotalNum, columnTotalNum)
        tableViewItemClick(initList)
        priceRangeLayout.addView(tableView)

        return rootView
    }

    override fun updateView() {
        // 同步颜色改变，更新可售卖和货号
        val colorValues = productAttribute.data.selectValue as? List<ColorSizeValue> ?: emptyList<ColorSizeValue>()
        colorValues.forEach {
            it.isChoose = false
        }
        // 更新颜色和尺码
        rowTotalNum = 1 + 1 + 1 + (colorValues?.size ?: 0)
        // The table is detached before it is added back, since Android refuses to add a view that
        // already has a parent.
        priceRangeLayout.removeAllViews()
        val initList = arrayListOf<TableItem>()
        TableBuilder.numberPriceTableBuilder(context,initList,colorValues)
        tableView.setData(initList, rowTotalNum, columnTotalNum)
        // Re-registers the listener with the new list so clicks map onto the rebuilt cells.
        tableViewItemClick(initList)
        priceRangeLayout.addView(tableView)
    }
    private fun tableViewItemClick(dataBeanList: ArrayList<TableItem>) {
        tableView.setOnItemClickListener(object : TableView.OnItemClickListener {
            override fun onItemClick(x: Int, y: Int, rowY: Float) {
                for (item in dataBeanList) {
                    // 判断点击位置落在哪个item上
                    val rowStart = item.axisX
                    // Cell ranges are half-open; for example, axisX 2 with columnNum 3 covers x
                    // values 2 to 4, and x = 5 misses.
                    val rowEnd = item.axisX + item.columnNum
                    val columnStart = item.axisY
                    val columnEnd = item.axisY + item.rowNum
                    if (rowStart <= x && rowEnd > x && columnStart <= y && columnEnd > y) {
                        // Cells without a mark are skipped.
                        when (item.mark ?: continue) {
                            Mark.SaleNum,  Mark.CargoNumber->{
                                // 可售卖和货号
                                TableBuilder.changeTableValue(context,TableBuilder.NumberPrice,productAttribute,rowY,item, priceRangeLayout,tableView,rowTotalNum, columnTotalNum)
                            }
                            Mark.SaleNumBatchOperation ->{
                                // 批量操作可售卖数量
                                DialogUtils.showArrayDialog(context,"可售数量",object :BatchActionListener{
                                    override fun action(actionType: BatchActionType,value:String) {
                                        TableBuilder.changeBatchTableValue(context,actionType,value,TableBuilder.NumberPrice,productAttribute,rowY,item, priceRangeLayout,tableView,rowTotalNum, columnTotalNum)
                                    }
                                })
                            }
                            Mark.CargoNumberBatchOperation->{
                                // 批量随机生成货号
                                AlertDialog.Builder(context)
                                    .setMessage("随机生成")
                                    .setNegativeButton(R.string.Cancel, null)
                                    .setPositiveButton(R.string.Option_QR_sure) { _, _ ->
                                        // 随机生成4位数字
                                        val randomNum = ((Math.random()*9+1)*1000).toString().substring(0,4)
                                        // SAME applies the one generated number as a batch value.
                                        TableBuilder.changeBatchTableValue(context,BatchActionType.SAME,randomNum,TableBuilder.NumberPrice,productAttribute,rowY,item, priceRangeLayout,tableView,rowTotalNum, columnTotalNum)
                                    }
                                    .show()
                            }
                            else -> {}
                        }
                    }
                }
            }
        })
    }

}
