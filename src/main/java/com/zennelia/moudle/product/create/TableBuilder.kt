/*
 * Builds the cell list for a colour-by-size specification grid shown in a TableView inside
 * priceRangeLayout, and edits that grid through the input row of CreateProductActivity. The
 * ColorSizeValue list in productAttribute.data.selectValue is the shared state. changeTableValue
 * and changeBatchTableValue write into its entries, and every redraw regroups that same list by
 * colour through specificationPriceTableBuilder or numberPriceTableBuilder. A redraw empties
 * priceRangeLayout, fills a fresh TableItem list, passes it to tableView.setData and adds
 * tableView back. Both layout builders cast context to CreateProductActivity for getUnitName, so
 * every redraw needs that activity as its context.
 */
package com.zennelia.moudle.product.create

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zennelia.application.BatchActionType
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.ColorSizeValue
import com.zennelia.domain.response.ColorValueBuilder
import com.zennelia.domain.response.FlagInt
import com.zennelia.domain.response.Mark
import com.zennelia.domain.response.SizeValueBuilder
import com.zennelia.moudle.product.R
import com.zennelia.moudle.widget.customtableview.TableItem
import com.zennelia.moudle.widget.customtableview.TableView
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SystemUtils

object TableBuilder  {
    /**
     * Layout codes for the type parameter. 1 selects the price layout with a three-row title and 2
     * selects the count and cargo-number layout. Any other value leaves the TableItem list empty,
     * so setData receives no cells.
     */
    const val SpecificationPrice = 1
    const val NumberPrice = 2
    /**
     * Opens the input row for one tapped data cell, highlights that cell and sets btnConfirm to
     * write the typed text back. tableItem must be a size-row cell whose sourceData is a
     * SizeValueBuilder. Header, title and total cells carry null and throw here, and a colour cell
     * carries a ColorValueBuilder, which fails the cast. Entries are matched by colorId and
     * sizeId, so the snapshot is used only as a key and all writes go to the ColorSizeValue
     * entries.
     */
    fun changeTableValue(context: Context, type: Int, productAttribute: ProductAttribute, rowY: Float, tableItem: TableItem, priceRangeLayout: LinearLayout, tableView: TableView, rowTotalNum: Int, columnTotalNum: Int){
        if (tableItem.sourceData == null){
            throw  IllegalArgumentException("参数非法")
        }
        val  sizeValueBuilder = tableItem.sourceData as SizeValueBuilder
        // The entries are changed in place, so every edit stays in productAttribute after the
        // table is redrawn.
        val list = productAttribute.data.selectValue as List<ColorSizeValue>

        (context as CreateProductActivity).apply {
            setInputViewEnable(true)
            rlInput.visibility = View.VISIBLE
            val etInput =  etInput
            SystemUtils.showKeyBoardWidthDelay(etInput)
            // The block below runs 300 ms after the keyboard is requested, so the input's screen
            // position is read after that delay rather than at once.
            etInput.postDelayed({
                val location = IntArray(2)
                etInput.getLocationOnScreen(location)
                if (location[1] != -1) {
                    // Example: with rowY at 1500 px and the input's top at 1200 px, the view
                    // scrolls by 300 px plus 54 dp. Rows already above the input are not scrolled.
                    if (rowY > location[1]){
                        (context as CreateProductActivity).scrollView.scrollBy(0,(rowY -  location[1]).toInt() + DensityUtil.dip2px(context, 54f))
                    }
                }
                // Marks the entries that match the tapped colour and size as chosen, with the flag
                // of the tapped column, and clears every other entry, so the redraw highlights
                // only that cell. return@forEach skips just one entry, like continue, when the
                // mark is null or is not an editable column; a matching entry then keeps its
                // earlier state.
                list.forEach {
                    if (it.colorId ==  sizeValueBuilder.colorId && it.sizeId == sizeValueBuilder.sizeId){
                        when(tableItem.mark ?: return@forEach){
                            Mark.Price ->{
                                it.isChoose = true
                                it.flag = FlagInt.Price

                                // Fills the input with the current value and puts the cursor at
                                // its end. The price columns accept a decimal point, and the count
                                // and cargo columns accept digits only.
                                etInput.setText(it.price)
                                etInput.setSelection(it.price.then("").length)
                                etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                            }
                            Mark.SaleNum ->{
                                it.isChoose = true
                                it.flag = FlagInt.SaleNum

                                etInput.setText(it.amountOnSale)
                                etInput.setSelection(it.amountOnSale.then("").length)
                                etInput.inputType = InputType.TYPE_CLASS_NUMBER
                            }
                            Mark.RetailPrice ->{
                                it.isChoose = true
                                it.flag = FlagInt.RetailPrice

                                etInput.setText(it.retailPrice)
                                etInput.setSelection(it.retailPrice.then("").length)
                                etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                            }
                            Mark.CargoNumber ->{
                                it.isChoose = true
                                it.flag = FlagInt.CargoNumber

                                etInput.setText(it.cargoNumber)
                                etInput.setSelection(it.cargoNumber.then("").length)
                                etInput.inputType = InputType.TYPE_CLASS_NUMBER
                            }
                            else ->{
                                return@forEach
                            }
                        }
                    }else{
                        it.isChoose = false
                        it.flag = FlagInt.Empty
                    }
                }
                // Redraws with the new flags. If tableView already sits in priceRangeLayout,
                // removeAllViews detaches it first, because addView throws for a child that still
                // has a parent.
                priceRangeLayout.removeAllViews()
                val tableDataBeanList = ArrayList<TableItem>()
                when(type ){
                    SpecificationPrice ->{
                        specificationPriceTableBuilder(context,tableDataBeanList,list)
                    }
                    NumberPrice ->{
                        numberPriceTableBuilder(context,tableDataBeanList,list)
                    }
                }

                tableView.setData(tableDataBeanList, rowTotalNum, columnTotalNum)
                priceRangeLayout.addView(tableView)
            }, 300)
            // This listener is set at once, not after the delay. setOnClickListener replaces the
            // listener from any earlier tap, so only the last tapped cell receives the confirmed
            // text.
            btnConfirm.setOnClickListener {
                list.forEach {

                    if (it.colorId ==  sizeValueBuilder.colorId && it.sizeId == sizeValueBuilder.sizeId) {

                        // The text is written only to entries that match the tapped colour and
                        // size, into the field named by the tapped cell's mark.
                        var changeVal = etInput.text.toString()
                        if (changeVal.isNotEmpty() && tableItem.mark != Mark.CargoNumber) {
                            // Normalises the typed number, so "007.50" is stored as "7.50". Text
                            // that is not a number, such as a lone ".", stores "" as an empty field
                            // does, which clears the value. The cargo number is a code and is
                            // stored as it stands.
                            val changeNum = changeVal.toBigDecimalOrNull()
                            changeVal = changeNum?.toString() ?: ""
                        }

                        // A null mark, or a mark that is not an editable column, writes nothing.
                        when (tableItem.mark ?: return@forEach) {
                            Mark.Price -> {
                                it.price = changeVal
                            }
                            Mark.SaleNum -> {
                                it.amountOnSale = changeVal
                            }
                            Mark.RetailPrice -> {
                                it.retailPrice = changeVal
                            }
                            Mark.CargoNumber -> {
                                // Kept as typed, letters and leading zeros included: "A0012".
                                it.cargoNumber = changeVal.toString()
                            }
                            else -> {
                                return@forEach
                            }
                        }
                    }
                }
                priceRangeLayout.removeAllViews()
                val tableDataBeanList = ArrayList<TableItem>()
                // Clearing isChoose removes the highlight on redraw. flag keeps its last value,
                // but shading needs both isChoose and a matching flag.
                list.forEach {
                    it.isChoose = false
                }
                when(type ){
                    SpecificationPrice ->{
                        specificationPriceTableBuilder(context,tableDataBeanList,list)
                    }
                    NumberPrice ->{
                        numberPriceTableBuilder(context,tableDataBeanList,list)
                    }
                }
                tableView.setData(tableDataBeanList, rowTotalNum, columnTotalNum)

                priceRangeLayout.addView(tableView)
                // Empties the input and hides the keyboard after the grid is rebuilt. rlInput's
                // visibility is not changed here.
                etInput.setText("")
                SystemUtils.closeSoftInputMethod(context, etInput)
            }
        }
    }

    /**
     * Applies one batch value from a header cell to every entry, then redraws. Numeric columns
     * take the result of getValueUpdateByAction for batchActionType, the entry's current value (a
     * blank value counts as "0") and value. Only the four batch marks change anything; any other
     * mark leaves the list as it is but still redraws. isChoose is not reset here, so a highlight
     * set by changeTableValue stays.
     */
    @SuppressLint("SetTextI18n")
    fun changeBatchTableValue(context: Context, batchActionType: BatchActionType, value:String, type: Int, productAttribute: ProductAttribute, rowY: Float, tableItem: TableItem, priceRangeLayout: LinearLayout, tableView: TableView, rowTotalNum: Int, columnTotalNum: Int){
        val list = productAttribute.data.selectValue as List<ColorSizeValue>

        list.forEachIndexed {index, it ->
            when(tableItem.mark ?: return@forEachIndexed){
                Mark.PriceBatchOperation ->{
                    it.price = getValueUpdateByAction(Mark.PriceBatchOperation, batchActionType, if (it.price.isNullOrEmpty()) "0" else it.price!!, value)
                }
                Mark.SaleNumBatchOperation ->{
                    it.amountOnSale = getValueUpdateByAction(Mark.SaleNumBatchOperation, batchActionType, if (it.amountOnSale.isNullOrEmpty()) "0" else it.amountOnSale!!, value)

                }
                Mark.RetailPriceBatchOperation ->{
                    it.retailPrice = getValueUpdateByAction(Mark.RetailPriceBatchOperation, batchActionType, if (it.retailPrice.isNullOrEmpty()) "0" else it.retailPrice!!, value)
                }
                Mark.CargoNumberBatchOperation ->{
                    // The cargo column ignores batchActionType and numbers the entries instead.
                    // index is the position in the whole list, not within one colour, so value "A"
                    // gives "A0", "A1", "A2" and the numbering continues across colours.
                    it.cargoNumber = value + index
                }
                else ->{
                    return@forEachIndexed
                }
            }
        }

        // Same redraw as in changeTableValue.
        priceRangeLayout.removeAllViews()
        val tableDataBeanList = ArrayList<TableItem>()
        when(type ){
            SpecificationPrice ->{
                specificationPriceTableBuilder(context,tableDataBeanList,list)
            }
            NumberPrice ->{
                numberPriceTableBuilder(context,tableDataBeanList,list)
            }
        }
        tableView.setData(tableDataBeanList, rowTotalNum, columnTotalNum)

        priceRangeLayout.addView(tableView)
    }
    /**
     * Appends the price-layout cells to dataBeanList, which the callers pass in empty. The grid
     * has 19 columns: colour 0–2, size 3–4, price 5–8, count 9–12, retail price 13–15 and cargo
     * number 16–18. Row 0 holds the batch buttons and rows 1–3 the titles, followed by one row per
     * entry and a total row, so n entries use n + 5 rows.
     */
    @SuppressLint("SetTextI18n")
    fun specificationPriceTableBuilder(context: Context, dataBeanList: ArrayList<TableItem>, colorSizeValues: List<ColorSizeValue>){

        dataBeanList.add(headerItemBuilder(context,Mark.Empty, 0, 0, 5, textMsg = ""))
        dataBeanList.add(headerItemBuilder(context,Mark.PriceBatchOperation, 5, 0, 4, textMsg = "批量操作"))
        dataBeanList.add(headerItemBuilder(context,Mark.SaleNumBatchOperation, 9, 0, 4, textMsg = "批量操作"))
        dataBeanList.add(headerItemBuilder(context,Mark.RetailPriceBatchOperation, 13, 0, 3, textMsg = "批量操作"))
        dataBeanList.add(headerItemBuilder(context,Mark.CargoNumberBatchOperation, 16, 0, 3, textMsg = "批量设置"))

        dataBeanList.add(titleItemBuilder(context, 0, 3, 1, 3, textGravity = TableView.LEFT_CENTER, textMsg = "颜色"))
        dataBeanList.add(titleItemBuilder(context, 3, 3, 1, 2, textGravity = TableView.RIGHT_CENTER, textMsg = "尺码"))
        dataBeanList.add(titleItemBuilder(context, 5, 3, 1, 4, textGravity = TableView.RIGHT_TOP, textMsg = "*单价(元)"))
        // The count title includes the activity's getUnitName() text. These titles use \r\n breaks
        // with AUTO_NEXT_ROW instead of AUTO_ZOOM_OUT.
        dataBeanList.add(titleItemBuilder(context, 9, 3, 1, 4, textGravity = TableView.RIGHT_TOP, fontType = TableView.AUTO_NEXT_ROW, textMsg = "*可售数\r\n量(${(context as CreateProductActivity).getUnitName()})\r\n"))
        dataBeanList.add(titleItemBuilder(context, 13, 3, 1, 3, textGravity = TableView.RIGHT_TOP, fontType = TableView.AUTO_NEXT_ROW, textMsg = "建议零\r\n售价\r\n(元)\r\n"))
        dataBeanList.add(titleItemBuilder(context, 16, 3, 1, 3, textGravity = TableView.RIGHT_TOP, fontType = TableView.AUTO_NEXT_ROW, textMsg = "单品\r\n货号\r\n"))

        val  colorSizeValueBuilderRow = ArrayList<ColorValueBuilder>()

        val  tmpColorIdList = ArrayList<Long>()
        // Collects each distinct colorId once, in the order it first appears in the list.
        colorSizeValues.forEach {
            if (!tmpColorIdList.contains(it.colorId)){
                tmpColorIdList.add(it.colorId)
            }
        }
        val tmpMap = LinkedHashMap<Pair<Long, String>, ArrayList<SizeValueBuilder>>()

        // Groups the entries by colour and keeps list order inside each group, copying every entry
        // into a SizeValueBuilder snapshot. Example: red-S, blue-S, red-M give red [S, M] and then
        // blue [S]. These snapshots become the cells' sourceData.
        tmpColorIdList.forEach {
            val tmpSizeValueBuilder = ArrayList<SizeValueBuilder>()
            colorSizeValues.forEach { sizeBean ->
                if (sizeBean.colorId == it){
                    tmpSizeValueBuilder.add(SizeValueBuilder(sizeBean.colorId, sizeBean.colorName.then(""), sizeBean.sizeId, sizeBean.sizeName.then(""), sizeBean.isChoose, sizeBean.flag, sizeBean.cargoNumber, sizeBean.amountOnSale.then(""), sizeBean.price.then(""), sizeBean.retailPrice.then("")))
                }
            }
            if (tmpSizeValueBuilder.isNotEmpty()){
                // Keyed by the first entry's colorId and colorName. The colorIds are already
                // distinct, so each group gets its own key, and LinkedHashMap keeps the first-seen
                // order.
                tmpMap[Pair(tmpSizeValueBuilder[0].colorId,tmpSizeValueBuilder[0].colorName)] = tmpSizeValueBuilder
            }
        }


        tmpMap.forEach { (t, u) ->
            colorSizeValueBuilderRow.add(ColorValueBuilder(t.first, t.second, u))
        }

        // Data starts below the header row and the three title rows.
        var startRow = 4
        // Each colour cell spans as many rows as its colour has sizes. Example: red with 2 sizes
        // and blue with 3 put red in rows 4–5 and blue in rows 6–8.
        colorSizeValueBuilderRow.forEach { colorValueBuilder ->

            dataBeanList.add(tableItemBuilder(context,Mark.Color, colorValueBuilder, Color.WHITE, 0, colorValueBuilder.sizeValues.size , startRow, 3, textGravity = TableView.LEFT_TOP, textMsg = colorValueBuilder.colorName))
            var startCurrentRow = startRow
            val rowNum = colorValueBuilder.sizeValues.size

            // position is always below rowNum, so position % rowNum + startRow is simply startRow
            // + position.
            colorValueBuilder.sizeValues.forEachIndexed { position, sizeValueBuilder ->
                startCurrentRow = position%rowNum + startRow

                dataBeanList.add(tableItemBuilder(context,Mark.Size, sizeValueBuilder, Color.WHITE, 3, 1, startCurrentRow, 2, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.sizeName))
                // A value cell is shaded with colorLine only when its entry is chosen and its flag
                // names this column, which is the cell being edited. All other cells are white.
                dataBeanList.add(tableItemBuilder(context,Mark.Price, sizeValueBuilder, if (sizeValueBuilder.isChoose && sizeValueBuilder.flag == FlagInt.Price)  ContextCompat.getColor(context,R.color.colorLine)  else  Color.WHITE, 5, 1, startCurrentRow, 4, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.price))
                dataBeanList.add(tableItemBuilder(context,Mark.SaleNum, sizeValueBuilder, if (sizeValueBuilder.isChoose && sizeValueBuilder.flag == FlagInt.SaleNum) ContextCompat.getColor(context,R.color.colorLine)  else  Color.WHITE, 9, 1, startCurrentRow, 4, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.amountOnSale ))
                dataBeanList.add(tableItemBuilder(context,Mark.RetailPrice, sizeValueBuilder, if (sizeValueBuilder.isChoose && sizeValueBuilder.flag == FlagInt.RetailPrice) ContextCompat.getColor(context,R.color.colorLine)  else Color.WHITE, 13, 1, startCurrentRow, 3, textGravity = TableView.RIGHT_CENTER, textMsg =  sizeValueBuilder.retailPrice))
                dataBeanList.add(tableItemBuilder(context,Mark.CargoNumber, sizeValueBuilder, if (sizeValueBuilder.isChoose && sizeValueBuilder.flag == FlagInt.CargoNumber) ContextCompat.getColor(context,R.color.colorLine)  else  Color.WHITE, 16, 1, startCurrentRow, 3, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.cargoNumber))
            }
            startRow += colorValueBuilder.sizeValues.size
        }
        //最后一行 总计
        var totalNum = 0L
        // Sums the counts and skips blank ones: "10", "" and "5" give 15. toLong throws
        // NumberFormatException on a decimal or other non-integer text; the single-cell count
        // input accepts digits only.
        colorSizeValues.forEach {
            if (!it.amountOnSale.isNullOrEmpty()){
                totalNum += it.amountOnSale.then("0").toLong()
            }
        }
        // The total row follows the last data row because every entry lands in exactly one group.
        // With 5 entries, data fills rows 4–8 and the total sits at row 9.
        val allRowIndex = colorSizeValues.size + 4

        // Only the label and the count column carry text in the total row. The other cells are
        // blank Mark.Empty cells, so the row still covers all 19 columns.
        dataBeanList.add(sumItemBuilder(context,Mark.Title, 0, allRowIndex, 3, textGravity =  TableView.LEFT_CENTER,  textMsg = "总计"))
        dataBeanList.add(sumItemBuilder(context,Mark.Empty, 3, allRowIndex, 2,  textMsg = ""))
        dataBeanList.add(sumItemBuilder(context,Mark.Empty, 5, allRowIndex, 4,  textMsg = ""))
        dataBeanList.add(sumItemBuilder(context,Mark.Title, 9, allRowIndex, 4, textGravity = TableView.RIGHT_CENTER,  textMsg = "$totalNum"))
        dataBeanList.add(sumItemBuilder(context,Mark.Empty, 13, allRowIndex, 3,  textMsg = ""))
        dataBeanList.add(sumItemBuilder(context,Mark.Empty, 16, allRowIndex, 3,  textMsg =  ""))

    }
    /**
     * Appends the count-layout cells, using the same colour grouping but only the count and cargo
     * columns. The 19 columns split into colour 0–2, size 3–4, count 5–10 and cargo number 11–18.
     * Row 0 is the batch header and row 1 a single title row, so data starts at row 2 and n
     * entries use n + 3 rows.
     */
    @SuppressLint("SetTextI18n")
    fun numberPriceTableBuilder(context: Context, dataBeanList: ArrayList<TableItem>, colorSizeValues: List<ColorSizeValue>){

        dataBeanList.add(headerItemBuilder(context,Mark.Empty, 0, 0, 3, textMsg = ""))
        dataBeanList.add(headerItemBuilder(context,Mark.Empty, 3, 0, 2, textMsg = ""))
        dataBeanList.add(headerItemBuilder(context,Mark.SaleNumBatchOperation, 5, 0, 6, textMsg = "批量操作"))
        dataBeanList.add(headerItemBuilder(context,Mark.CargoNumberBatchOperation, 11, 0, 8, textMsg = "批量设置"))

        dataBeanList.add(titleItemBuilder(context, 0, 1, 1, 3, textGravity = TableView.LEFT_CENTER, textMsg = "颜色"))
        dataBeanList.add(titleItemBuilder(context, 3, 1, 1, 2, textGravity = TableView.RIGHT_CENTER, textMsg = "尺码"))
        dataBeanList.add(titleItemBuilder(context, 5, 1, 1, 6, textGravity = TableView.RIGHT_CENTER, textMsg = "*可售数量(${(context as CreateProductActivity).getUnitName()})"))
        dataBeanList.add(titleItemBuilder(context, 11, 1, 1, 8, textGravity = TableView.RIGHT_CENTER, textMsg = "单品货号"))

        val  colorSizeValueBuilderRow = ArrayList<ColorValueBuilder>()

        val  tmpColorIdList = ArrayList<Long>()
        colorSizeValues.forEach {
            if (!tmpColorIdList.contains(it.colorId)){
                tmpColorIdList.add(it.colorId)
            }
        }
        val tmpMap = LinkedHashMap<Pair<Long, String>, ArrayList<SizeValueBuilder>>()

        tmpColorIdList.forEach {
            val tmpSizeValueBuilder = ArrayList<SizeValueBuilder>()
            colorSizeValues.forEach { sizeBean ->
                if (sizeBean.colorId == it){
                    // Unlike the price layout, amountOnSale is passed "0" rather than "" as the
                    // then argument. The total below still reads the original list.
                    tmpSizeValueBuilder.add(SizeValueBuilder(sizeBean.colorId, sizeBean.colorName.then(""), sizeBean.sizeId, sizeBean.sizeName.then(""), sizeBean.isChoose, sizeBean.flag, sizeBean.cargoNumber, sizeBean.amountOnSale.then("0"), sizeBean.price.then(""), sizeBean.retailPrice.then("")))
                }
            }
            if (tmpSizeValueBuilder.isNotEmpty()){
                tmpMap[Pair(tmpSizeValueBuilder[0].colorId,tmpSizeValueBuilder[0].colorName)] = tmpSizeValueBuilder
            }
        }


        tmpMap.forEach { (t, u) ->
            colorSizeValueBuilderRow.add(ColorValueBuilder(t.first, t.second, u))
        }

        var startRow = 2
        colorSizeValueBuilderRow.forEach { colorValueBuilder ->

            dataBeanList.add(tableItemBuilder(context,Mark.Color, colorValueBuilder, Color.WHITE, 0, colorValueBuilder.sizeValues.size , startRow, 3, textGravity = TableView.LEFT_TOP, textMsg = colorValueBuilder.colorName))
            var startCurrentRow = startRow
            val rowNum = colorValueBuilder.sizeValues.size

            colorValueBuilder.sizeValues.forEachIndexed { position, sizeValueBuilder ->
                startCurrentRow = position%rowNum + startRow

                dataBeanList.add(tableItemBuilder(context,Mark.Size, sizeValueBuilder, Color.WHITE, 3, 1, startCurrentRow, 2, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.sizeName))
                dataBeanList.add(tableItemBuilder(context,Mark.SaleNum, sizeValueBuilder, if (sizeValueBuilder.isChoose && sizeValueBuilder.flag == FlagInt.SaleNum)  ContextCompat.getColor(context,R.color.colorLine)  else  Color.WHITE, 5, 1, startCurrentRow, 6, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.amountOnSale))
                dataBeanList.add(tableItemBuilder(context,Mark.CargoNumber, sizeValueBuilder, if (sizeValueBuilder.isChoose && sizeValueBuilder.flag == FlagInt.CargoNumber)  ContextCompat.getColor(context,R.color.colorLine)  else  Color.WHITE, 11, 1, startCurrentRow, 8, textGravity = TableView.RIGHT_CENTER, textMsg = sizeValueBuilder.cargoNumber))
            }
            startRow += colorValueBuilder.sizeValues.size
        }
        //最后一行 总计
        var totalNum = 0L
        colorSizeValues.forEach {
            if (!it.amountOnSale.isNullOrEmpty()){
                totalNum += it.amountOnSale.then("0").toLong()
            }
        }
        // Example: 3 entries put data in rows 2–4 and the total at row 5.
        val allRowIndex = colorSizeValues.size + 2

        dataBeanList.add(sumItemBuilder(context,Mark.Title, 0, allRowIndex, 3, textGravity =  TableView.LEFT_CENTER,  textMsg = "总计"))
        dataBeanList.add(sumItemBuilder(context,Mark.Empty, 3, allRowIndex, 2,  textMsg = ""))
        dataBeanList.add(sumItemBuilder(context,Mark.Title, 5, allRowIndex, 6, textGravity = TableView.RIGHT_CENTER,  textMsg = "$totalNum"))
        dataBeanList.add(sumItemBuilder(context,Mark.Empty, 11, allRowIndex, 8,  textMsg = ""))

    }
    /**
     * Builds a one-row header cell with no source data, blue 10 dp text at CENTER_TOP,
     * AUTO_ZOOM_OUT and background -1. Its mark, such as PriceBatchOperation, is what
     * changeBatchTableValue reads to choose the column.
     */
    @SuppressLint("SetTextI18n")
    fun headerItemBuilder(context: Context,mark: Mark,  axisX: Int, axisY: Int, columnNum: Int, textSize: Int = DensityUtil.dip2px(context, 10f), textColor: Int = ContextCompat.getColor(context,R.color.blue_007), textGravity: Int = TableView.CENTER_TOP, textMsg: String): TableItem {
        return tableItemBuilder(context, mark,null, -1, axisX, 1, axisY,  columnNum, textSize, textColor, textGravity, TableView.AUTO_ZOOM_OUT, textMsg)
    }
    /**
     * Title cells always get Mark.Empty and no source data. titleRow is passed as the row span, 3
     * in the price layout and 1 in the count layout, and axisY is the starting row.
     */
    @SuppressLint("SetTextI18n")
    fun titleItemBuilder(context: Context, axisX: Int, titleRow: Int, axisY: Int, columnNum: Int, textSize: Int = DensityUtil.dip2px(context, 14f), textColor: Int = ContextCompat.getColor(context,R.color.black33), textGravity: Int = TableView.CENTER_CENTER, fontType: Int = TableView.AUTO_ZOOM_OUT, textMsg: String): TableItem {
        return tableItemBuilder(context, Mark.Empty, null, -1, axisX, titleRow, axisY,  columnNum, textSize, textColor, textGravity, fontType, textMsg)
    }
    /**
     * Builds a cell for the total row: one row high, no source data, with the caller's mark, 14 dp
     * text in black33 by default.
     */
    @SuppressLint("SetTextI18n")
    fun sumItemBuilder(context: Context,mark: Mark, axisX: Int, axisY: Int, columnNum: Int, textSize: Int = DensityUtil.dip2px(context, 14f), textColor: Int = ContextCompat.getColor(context,R.color.black33), textGravity: Int = TableView.CENTER_CENTER,  textMsg: String): TableItem {
        return tableItemBuilder(context, mark, null, -1, axisX, 1, axisY,  columnNum, textSize, textColor, textGravity, TableView.AUTO_ZOOM_OUT, textMsg)
    }

    /**
     * Every cell goes through this method. axisX and columnNum place the cell across the columns
     * and axisY and rowNum down the rows; the builders' widths add up to 19 columns. data becomes
     * sourceData, which changeTableValue later casts to SizeValueBuilder, so only size-row cells
     * are editable.
     */
    fun tableItemBuilder(context: Context, mark: Mark,  data: Any ?, background: Int, axisX: Int, rowNum: Int, axisY: Int, columnNum: Int, textSize: Int =  DensityUtil.dip2px(context, 14f), textColor: Int = ContextCompat.getColor(context,R.color.black33), textGravity: Int =  TableView.CENTER_CENTER, fontType: Int =  TableView.AUTO_ZOOM_OUT, textMsg: String ? ): TableItem {
        return TableItem.Builder()
                .setSourceData(data)
                .setBackground(background)
                .setMark(mark)
                .setAxisX(axisX)
                .setRowNum(rowNum)
                .setAxisY(axisY)
                .setColumnNum(columnNum)
                .setTextSize(textSize)
                .setTextColor(textColor)
                .setTextGravity(textGravity)
                .setFontType(fontType)
                .setText(textMsg)
                .create()
    }
}
