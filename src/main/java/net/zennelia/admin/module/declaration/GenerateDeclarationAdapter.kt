/*
 * Shows orders as selectable rows in a recycler list, each with a radio button, a payment progress
 * bar, a shipping progress bar and order text. Selection is kept as order ids in checkList, whose
 * meaning depends on isAllSelect: when false it holds the chosen ids, and when true it holds the
 * ids left out. getItemView reads both to paint each row, and onItemClick toggles an id, updates
 * the radio button in place and tells the listener. Changing isAllSelect empties checkList and
 * redraws every row, because the stored ids would otherwise take on the opposite meaning.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.DateUtils

import java.math.BigDecimal

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.Order

class GenerateDeclarationAdapter(context: Context, list: ArrayList<Order>, val showShopId: Boolean)
    : MRecyclerBaseAdapter<Order, GenerateDeclarationAdapter.ViewHolder>(context, list) {
    private var listener: OnItemClickListener? = null
    /**
     * Order ids toggled by onItemClick, which checks membership before adding, so a click never
     * adds the same id twice.
     */
    private val checkList: MutableList<Long> = ArrayList()
    /**
     * Setting the same value returns early and keeps the current ids; a real change clears them
     * and rebinds all rows.
     */
    var isAllSelect = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            checkList.clear()
            notifyDataSetChanged()
        }

    fun onClickListener(mListener: OnItemClickListener) {
        listener = mListener
    }

    /**
     * Returns the same list object the adapter keeps changing, not a snapshot.
     */
    fun getCheckList(): List<Long> {
        return checkList
    }

    override fun getItemView(holder: ViewHolder, order: Order, position: Int) {
        val id: Long = order.id.toLong()
        // In select-all mode the list holds the excluded orders, otherwise the selected ones
        holder.radio!!.isChecked = isAllSelect && !checkList.contains(id) || !isAllSelect && checkList.contains(id)
        val dt = BigDecimalUtils.stringToDoubleNoLimit(order.orderQuantityPack)
        // A negative pack quantity on an order whose type is not 8 switches both bars to the brown
        // and gray drawables; both branches set both drawables because recycled holders keep the
        // last row's drawables.
        if (dt < 0 && order.type != 8) {
            holder.progressRed!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_brown)
            holder.progressBlue!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_gray)
        } else {
            holder.progressRed!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_red)
            holder.progressBlue!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_blue)
        }
        // A payStatus of 2 fills the bar, 0 shows a sliver of 2, and any other value shows
        // paidPrice divided by calcPrice times 100 with the fraction dropped; for example, paid 30
        // of 120 gives 25.
        val progress1: Int = if (order.payStatus == 2) {
            100
        } else if (order.payStatus == 0) {
            2
        } else {
            val paidPriceBDi = PrecisionStrategyHelper.stringToBigDecimal(order.paidPrice, BigDecimal.ZERO)
            val calcPriceBDi = PrecisionStrategyHelper.stringToBigDecimal(order.calcPrice, BigDecimal.ZERO)

            val multiply = BigDecimalUtils.safeMultiply(BigDecimalUtils.safeDivide(paidPriceBDi, calcPriceBDi), BigDecimalUtils.doubleToBigDecimal(100.0));
            multiply.toInt()
        }

        holder.progressRed!!.progress = progress1
        // Shipping progress uses fixed steps: status 0 gives 2, status 1 gives 50, and any other
        // status gives 100.
        holder.progressBlue!!.progress = if (order.shippingStatus == 0) 2 else if (order.shippingStatus == 1) 50 else 100
        holder.orderId!!.text = String.format("#%s", order.number)
        // Appending three zeros to ctime multiplies it by 1000 as text, so "12" becomes 12000
        // before it is passed to getTodayInterval.
        holder.time!!.text = DateUtils.getTodayInterval((order.ctime + "000").toLong(), AppTypeUtils.isForeign())
        holder.customerName!!.text = order.customerName
        holder.number!!.text = PrecisionStrategyHelper.stringToString(order.orderQuantityPack, BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, true)
        holder.totalPrice!!.text = PrecisionStrategyHelper.stringToString(order.calcPrice, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        // Visibility is set on every bind, so a recycled holder never keeps another row's setting.
        holder.shopId!!.visibility = if (showShopId) View.VISIBLE else View.GONE
        holder.shopId!!.text = order.shopId.toString()
    }

    /**
     * Toggles the clicked id and repaints only this row's radio button, without notifying the
     * adapter.
     */
    override fun onItemClick(holder: ViewHolder, item: Order, position: Int) {
        super.onItemClick(holder, item, position)
        val isChecked = checkList.contains(item.id.toLong())
        if (isChecked) {
            checkList.remove(item.id.toLong())
        } else {
            checkList.add(item.id.toLong())
        }
        // isChecked is membership before the toggle. In normal mode the row becomes checked when
        // the id was absent; in select-all mode it becomes checked when the id was present,
        // because a listed id there means excluded.
        holder.radio!!.isChecked = isAllSelect && isChecked || !isAllSelect && !isChecked
        listener?.onCustomerClick()
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_generate_declaration
    }

    /**
     * The fields stay null until ButterKnife.bind fills them in init; a null view throws at the
     * view!! cast.
     */
    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @BindView(R.id.radio)
        var radio: RadioButton? = null

        @BindView(R.id.progress_red)
        var progressRed: ProgressBar? = null

        @BindView(R.id.progress_blue)
        var progressBlue: ProgressBar? = null

        @BindView(R.id.order_id)
        var orderId: TextView? = null

        @BindView(R.id.time)
        var time: TextView? = null

        @BindView(R.id.customer_name)
        var customerName: TextView? = null

        @BindView(R.id.number)
        var number: TextView? = null

        @BindView(R.id.total_price)
        var totalPrice: TextView? = null

        @BindView(R.id.shop_id)
        var shopId: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * The callback carries no data, so a listener must read getCheckList and isAllSelect to learn
     * the selection.
     */
    interface OnItemClickListener {
        fun onCustomerClick()
    }
}
