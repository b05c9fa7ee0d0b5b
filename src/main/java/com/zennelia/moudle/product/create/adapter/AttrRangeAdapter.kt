/*
 * Shows a header row followed by editable price-range rows for one attribute, where each row holds
 * a start quantity, a unit price and a generated preview line. The plus and minus controls rebuild
 * the list and then rebind every row. Tapping a quantity or price cell copies its text into the
 * activity's shared input field and registers a confirm handler for that row. On confirm, the
 * value is checked against its neighbours, written into the row, and then `updateDetail` and
 * `resetSelectValues` recompute the previews and `attributeItem.selectValue`. `lastIndex` is the
 * state shared between taps on different rows.
 */
package com.zennelia.moudle.product.create.adapter

import androidx.core.content.ContextCompat
import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.domain.response.AttributeItem
import com.zennelia.domain.response.PriceRangeValue
import com.zennelia.domain.response.PriceRangeWrapper
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.CreateProductActivity
import com.zennelia.moudle.product.create.enableCustomerInputKeyBoard
import com.zennelia.moudle.product.create.getUnitName
import com.solriro.zennelia.common.kotlinExtend.rxClick
import com.solriro.zennelia.common.utils.L
import com.solriro.zennelia.common.utils.SystemUtils
import com.solriro.zennelia.common.utils.ToastUtils
import java.math.BigDecimal
import android.text.InputType
import android.view.View

class AttrRangeAdapter(var context: CreateProductActivity, attrRanges: List<PriceRangeWrapper>?, var attributeItem: AttributeItem) : MRecyclerBaseAdapter<PriceRangeWrapper, AttrViewHolder>(context, attrRanges) {

    override fun getLayoutId(): Int {
        return R.layout.item_attrs_range_view
    }

    override fun getItemView(holder: AttrViewHolder, item: PriceRangeWrapper, position: Int) {
        holder.run {
            // Holders are recycled, so both cells are first reset to white to clear any editing
            // highlight left from an earlier bind.
            tvQuantity.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            tvPrice.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            //头
            if (item.isHeader) {
                // The header row takes its label from its own value and cannot be removed.
                tvOperation.text = item.value.operation
                tvMinus.visibility = View.GONE // 减号图标隐藏
                tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.black33))
            }
            //其他
            else {
                tvOperation.text = "+"
                tvMinus.text = "—"
                tvMinus.visibility = View.VISIBLE // 减号图标显示
                // Assumes exactly one header at index 0, so this is the count of editable rows. At
                // 3 rows every plus control is disabled, and at 1 row every minus control is
                // disabled, which keeps the count between 1 and 3.
                val dataSize = itemCount - 1
                if (dataSize >= 3) {
                    //加号禁止点击
                    tvOperation.isEnabled = false
                    tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray))
                } else {
                    tvOperation.isEnabled = true
                    tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.black33))
                }
                //减号相关
                if (dataSize <= 1) {
                    //减号禁止点击
                    tvMinus.isEnabled = false
                    tvMinus.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray))
                } else {
                    tvMinus.isEnabled = true
                    tvMinus.setTextColor(ContextCompat.getColor(mContext, R.color.black33))
                }

                tvOperation.rxClick {
                    // Appends a blank row at the end whichever row's plus was tapped, then rebinds
                    // everything so that every row's enable state reflects the new count.
                    val tempList = dataList!!.toMutableList()
                    tempList.add(PriceRangeWrapper(false, PriceRangeValue()))
                    this@AttrRangeAdapter.setData(tempList)
                    resetSelectValues()
                    notifyDataSetChanged()
                }
                tvMinus.rxClick {
                    val tempList = dataList!!.toMutableList()
                    L.e("${tempList.size} current position $position")
                    // `position` is the one captured at bind time, and `notifyDataSetChanged`
                    // rebinds all rows so the captured positions stay current. `updateDetail` runs
                    // because removing a row changes the upper bound shown in the preview of the
                    // row before it.
                    tempList.removeAt(position)
                    this@AttrRangeAdapter.setData(tempList)
                    resetSelectValues()
                    updateDetail()
                    notifyDataSetChanged()
                }

                //进入输入规则化起始数量状态
                tvQuantity.rxClick {
                    //从上一次点击切换过来
                    if (lastIndex != position && lastIndex > 0) {
                        notifyItemChanged(lastIndex)
                    } else {
                        tvPrice.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    }
                    lastIndex = position
                    context.etInput.postDelayed({
                        tvQuantity.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLine))
                        // Quantities accept a signed integer. The check below parses them with
                        // `Integer.parseInt`, which throws on text such as a lone minus sign.
                        context.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                        context.etInput.setText(tvQuantity.text)
                        context.etInput.setSelection(tvQuantity.text.length)
                        val location = IntArray(2)
                        tvQuantity.getLocationOnScreen(location)
                        mContext.enableCustomerInputKeyBoard(location[1])
                        // The handler closes over this row's `position` and `item`, so a confirm
                        // writes into the row that was tapped.
                        context.btnConfirm.rxClick {
                            if (checkQuantity(position, context.etInput.text.toString())) {
                                item.value.startQuantity = context.etInput.text.toString()
                                tvQuantity.text = context.etInput.text
                                context.etInput.setText("")
                                updateDetail()
                                // Runs after `updateDetail` so that `selectValue` holds the row
                                // objects whose previews have just been refreshed.
                                resetSelectValues()
                                notifyDataSetChanged()
                                SystemUtils.hideKeyBoard(context.etInput)
                            }
                        }
                    }, 200)
                }
                //进入输入单价状态
                tvPrice.rxClick {
                    //从上一次点击切换过来
                    if (lastIndex != position && lastIndex > 0) {
                        notifyItemChanged(lastIndex)
                    } else {
                        tvQuantity.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    }
                    lastIndex = position
                    context.etInput.postDelayed({
                        tvPrice.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLine))
                        // Prices accept decimals and are parsed with `BigDecimal` in `checkPrice`.
                        context.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        context.etInput.setText(tvPrice.text)
                        context.etInput.setSelection(tvPrice.text.length)
                        val location = IntArray(2)
                        tvPrice.getLocationOnScreen(location)
                        mContext.enableCustomerInputKeyBoard(location[1])
                        context.btnConfirm.rxClick {
                            if (checkPrice(position, context.etInput.text.toString())) {
                                item.value.price = context.etInput.text.toString()
                                tvPrice.text = context.etInput.text
                                context.etInput.setText("")
                                updateDetail()
                                resetSelectValues()
                                notifyDataSetChanged()
                                SystemUtils.hideKeyBoard(context.etInput)
                            }
                        }
                    }, 200)
                }
            }
            // Runs for header and editable rows alike, after the click setup.
            tvQuantity.text = item.value.startQuantity
            tvPrice.text = item.value.price
            tvPreview.text = item.value.detail
        }
    }

    override fun getHolder(convertView: View): AttrViewHolder {
        return AttrViewHolder(convertView)
    }

    /**
     * Adapter position of the row whose cell was tapped most recently, or -1 before any tap.
     */
    var lastIndex = -1

    /**
     * Publishes, in list order, only the rows that have both a quantity and a price, so an
     * incomplete row never reaches `attributeItem`. A null list yields an empty selection.
     */
    fun resetSelectValues() {
        val selectValues = ArrayList<PriceRangeValue>()
        if (dataList == null) {
            attributeItem.selectValue = selectValues
            return
        }
        dataList!!.filterNot { it.isHeader }.filter { it.value.startQuantity.isNotEmpty() && it.value.price.isNotEmpty() }.forEach {
            selectValues.add(it.value)
        }
        attributeItem.selectValue = selectValues
    }

    private fun findBeforeItem(position: Int, block: (PriceRangeWrapper) -> Boolean): PriceRangeWrapper? {
        // Position 1 is the first editable row, so nothing can come before it. From position 2
        // upward, the search walks back to index 0 and returns the nearest row that matches.
        if (position < 2) {
            return null
        }
        for (i in position - 1 downTo 0) {
            if (block(dataList!![i])) {
                return dataList!![i]
            }
        }
        return null
    }

    private fun findNextItem(position: Int, block: (PriceRangeWrapper) -> Boolean): PriceRangeWrapper? {
        // Returns the nearest later row that matches the predicate, or null for the last row.
        if (position == itemCount - 1) {
            return null
        }
        for (i in position + 1 until itemCount) {
            if (block(dataList!![i])) {
                return dataList!![i]
            }
        }
        return null
    }

    /**
     * Start quantities must rise strictly down the list, compared with the nearest filled
     * neighbours. For example, with 10 above and 50 below, 30 passes while 10 and 50 fail. Empty
     * input counts as 0.
     */
    fun checkQuantity(position: Int, quantity: String?): Boolean {
        val next = findNextItem(position) {
            it.value.startQuantity.isNotEmpty()
        }
        val before = findBeforeItem(position) {
            it.value.startQuantity.isNotEmpty()
        }
        val passQuantity = if (quantity.isNullOrEmpty()) 0 else Integer.parseInt(quantity!!)
        val beforeQuantity = if (before != null && before.value.startQuantity.isNotEmpty()) Integer.parseInt(before.value.startQuantity) else 0
        val nextQuantity = if (next != null && next.value.startQuantity.isNotEmpty()) Integer.parseInt(next.value.startQuantity) else 0

        // `&&` binds tighter than `||`, so each bound is tested only when that neighbour exists.
        return if (before != null && passQuantity <= beforeQuantity || next != null && passQuantity >= nextQuantity) {
            ToastUtils.showShort(mContext, R.string.set_correct_purchase_quantity)
            false
        } else {
            true
        }
    }

    /**
     * Prices must fall strictly down the list. For example, with 9.00 above and 5.00 below, 7
     * passes while 9 and 5.0 fail, because `BigDecimal` comparison ignores scale. Empty input
     * counts as zero.
     */
    fun checkPrice(position: Int, price: String?): Boolean {
        val next = findNextItem(position) {
            it.value.price.isNotEmpty()
        }
        val before = findBeforeItem(position) {
            it.value.price.isNotEmpty()
        }

        val passPrice = if (price.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(price!!)
        val beforePrice = if (before != null && before.value.price.isNotEmpty()) BigDecimal(before.value.price) else BigDecimal.ZERO
        val nextPrice = if (next != null && next.value.price.isNotEmpty()) BigDecimal(next.value.price) else BigDecimal.ZERO

        return if (before != null && passPrice >= beforePrice || next != null && passPrice <= nextPrice) {
            ToastUtils.showShort(mContext, R.string.set_correct_price_range)
            false
        } else {
            true
        }
    }

    /**
     * Rebuilds every editable row's preview from the complete rows only. Incomplete rows get an
     * empty preview, and each range runs up to the next complete row. For example, the rows (10,
     * 9.00), blank, (50, 7.50) with the unit "pcs" give "10 - 50 pcs: 9.00", an empty preview and
     * "≥ 50 pcs: 7.50".
     */
    fun updateDetail() {
        val validsData = ArrayList<PriceRangeWrapper>()
        dataList?.let { list ->
            list.filter { !it.isHeader }.forEach {
                if (it.value.startQuantity.isNotEmpty() && it.value.price.isNotEmpty()) {
                    validsData.add(it)
                } else {
                    it.value.detail = ""
                }
            }

            if (validsData.isEmpty()) {
                // With no complete row, the unit name is never looked up and the blanked previews
                // stay as they are.
                return
            }
            val unitName = context.getUnitName()
            validsData.forEachIndexed { index, wrapper ->
                if (index == validsData.size - 1) {
                    wrapper.value.detail = "≥ ${wrapper.value.startQuantity} $unitName: ${wrapper.value.price}"
                } else {
                    val next = validsData[index + 1]
                    wrapper.value.detail = "${wrapper.value.startQuantity} - ${next.value.startQuantity} $unitName: ${wrapper.value.price}"
                }
            }
        }
    }

}
