/*
 * Turns each ProfitDetail into one recycler row. Each row shows a date, an order label with the
 * document id, sale price, cost and profit as colored decimals, a per-goods breakdown handed to
 * GoodProfitView, and an optional freight line. The base adapter inflates getLayoutId, wraps rows
 * through getHolder, fills them in getItemView and calls onItemClick on taps. Taps then go to the
 * listener registered through onItemClickListener, if one is set.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.solriro.zennelia.common.utils.DateUtils

import java.math.BigDecimal

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.GoodProfitView
import net.zennelia.lib.core.bean.ProfitDetail

class ProfitDetailsAdapter(val context: Context, val colors: List<ProfitDetail>) : MRecyclerBaseAdapter<ProfitDetail, ProfitDetailsAdapter.ViewHolder>(context, colors) {
    /**
     * Null until onItemClickListener is called; taps are then ignored beyond the base handling.
     */
    var mListener: ProfitDetailClickListener? = null;

    fun onItemClickListener(listener: ProfitDetailClickListener) {
        mListener = listener
    }

    override fun getItemView(holder: ViewHolder, item: ProfitDetail, position: Int) {
        // ctime is multiplied by 1000 before formatting, so a ctime of 1,700,000 reaches
        // formatMouthDay as 1,700,000,000.
        holder.tvDate.text = DateUtils.formatMouthDay(item.ctime * 1000, AppTypeUtils.isForeign())
        holder.tvOrder.text = context.getString(getOrderType(item.type)) + " " + item.docId
        // Sale price and cost never get a plus sign; only profit does, and only when positive.
        setTextStyle(holder.tvSalePrice, BigDecimal(item.totalPrice), false)
        setTextStyle(holder.tvCost, BigDecimal(item.totalCost), false)
        setTextStyle(holder.tvProfit, BigDecimal(item.profit), true)
        holder.goodProfit.setData(item.list)
        // Freight price and cost both show shippingPrice, so freight profit is always written as
        // "0.00". The GONE branch is needed because recycled rows may still show freight from an
        // earlier item.
        if (item.shippingPrice != null) {
            holder.tvFreightPrice.text = item.shippingPrice
            holder.tvFreightCost.text = item.shippingPrice
            holder.tvFreightProfit.text = "0.00"
            holder.freightLayout.visibility = View.VISIBLE
        } else {
            holder.freightLayout.visibility = View.GONE
        }
    }

    /**
     * The base handling runs first, then the listener, if any, receives the tapped item.
     */
    override fun onItemClick(holder: ViewHolder, item: ProfitDetail, position: Int) {
        super.onItemClick(holder, item, position)
        if (mListener != null)
            mListener!!.onClick(item)
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    class ViewHolder(view: View) : BaseRViewHolder(view) {
        @BindView(R.id.tv_date)
        lateinit var tvDate: TextView

        @BindView(R.id.tv_order)
        lateinit var tvOrder: TextView

        @BindView(R.id.tv_sale_price)
        lateinit var tvSalePrice: TextView

        @BindView(R.id.tv_cost)
        lateinit var tvCost: TextView

        @BindView(R.id.tv_profit)
        lateinit var tvProfit: TextView

        @BindView(R.id.good_profit)
        lateinit var goodProfit: GoodProfitView

        @BindView(R.id.freight_layout)
        lateinit var freightLayout: LinearLayout

        @BindView(R.id.tv_freight_price)
        lateinit var tvFreightPrice: TextView

        @BindView(R.id.tv_freight_cost)
        lateinit var tvFreightCost: TextView

        @BindView(R.id.tv_freight_profit)
        lateinit var tvFreightProfit: TextView


    }

    /**
     * Maps an order type code to a string resource. Type 1 and any unlisted code, for example 0 or
     * 10, give the wholesale label when isForeign() is true and the sale label otherwise.
     */
    fun getOrderType(type: Int): Int {
        when (type) {
            1 -> return if (AppTypeUtils.isForeign()) R.string.Order_wholesaleOrder else R.string.Side_SaleOrder
            2 -> return R.string.Client_purchaseOrder
            3 -> return R.string.Side_returnGoodsOrder
            4 -> return R.string.Side_returnPurchaseGoodsOrder
            5 -> return R.string.Side_expenditureOrder
            6 -> return R.string.Side_presaleOrder
            7 -> return R.string.Side_dispatchOrder
            8 -> return R.string.Side_checkOrder
            9 -> return R.string.Side_cashOrder
            else -> return if (AppTypeUtils.isForeign()) R.string.Order_wholesaleOrder else R.string.Side_SaleOrder
        }
    }

    private fun setTextStyle(textView: TextView, bigDecimal: BigDecimal, showPlusSign: Boolean) {
        val i = bigDecimal.compareTo(BigDecimal.ZERO)
        val color = ContextCompat.getColor(context, R.color.gray97)
        var colorRes: Int
        var symbol = ""
        if (i > 0) {
            if (showPlusSign)
                symbol = "+"
            colorRes = ContextCompat.getColor(context, R.color.gray97)
        } else {
            colorRes = ContextCompat.getColor(context, R.color.orange)
        }
        val format = ZenneliaUtil.decimalFormat().format(bigDecimal.toDouble())
        textView.text = symbol + format
        textView.setTextColor(colorRes)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_profit_detail
    }

    /**
     * Implemented by the screen to react to a tapped profit row.
     */
    interface ProfitDetailClickListener {
        fun onClick(profitDetail: ProfitDetail)
    }

}
