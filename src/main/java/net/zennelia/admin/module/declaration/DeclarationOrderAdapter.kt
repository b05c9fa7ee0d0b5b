/*
 * Fills each list row with an Order: two vertical progress bars for payment and shipping, the
 * order number, a relative time, the customer, quantity, total price, an optional shop id and a
 * mark. The base adapter builds rows from getLayoutId and getHolder, then calls getItemView to
 * bind each one; tapping a row opens a web view of that order. The type field is read on every
 * bind, so changing it only affects rows bound after the change.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView

import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.DateUtils

import java.math.BigDecimal

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.Order

internal class DeclarationOrderAdapter(mContext: Context, list: List<Order>, val showShopId: Boolean) : MRecyclerBaseAdapter<Order, DeclarationOrderAdapter.ViewHolder>(mContext, list) {

    /**
     * Only 1 and 2 are handled in getItemView; any other value leaves reserveMark as the recycled
     * row last had it.
     */
    var type = 1 // 下单=1，预售=2

    override fun getLayoutId(): Int {
        return R.layout.item_declaration_order
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun onItemClick(holder: ViewHolder, item: Order, position: Int) {
        mContext.startActivity(NWebActivity.viewOrder(mContext, item))
    }

    override fun getItemView(holder: ViewHolder, order: Order, position: Int) {
        holder.progressRed.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_red)
        holder.progressBlue.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_blue)
        // Payment status 2 fills the bar and 0 shows a 2% stub; any other status uses paidPrice
        // divided by calcPrice times 100, truncated by toInt, so 30 paid of 120 gives 25.
        holder.progressRed.progress = when (order.payStatus) {
            2 -> 100
            0 -> 2
            else -> {
                // An unparsable paidPrice counts as 0 and an unparsable calcPrice as 1, so the
                // division always has a divisor.
                BigDecimalUtils.safeMultiply(BigDecimalUtils.safeDivide(PrecisionStrategyHelper.stringToBigDecimal(order.paidPrice, BigDecimal.ZERO),
                        PrecisionStrategyHelper.stringToBigDecimal(order.calcPrice, BigDecimal.ONE)),
                        BigDecimalUtils.doubleToBigDecimal(100.0)).toInt()
            }
        }
        // Shipping status 0 gives 2, 1 gives 50, and any other value gives a full bar.
        holder.progressBlue.progress = when (order.shippingStatus) {
            0 -> 2
            1 -> 50
            else -> 100
        }

        holder.orderId.text = String.format("#%s", order.number)
        // ctime holds seconds as text; appending "000" turns it into milliseconds, so "1234"
        // becomes 1234000, and non-numeric text makes toLong throw.
        holder.time.text = DateUtils.getTodayInterval("${order.ctime}000".toLong(), AppTypeUtils.isForeign())
        holder.customerName.text = order.client_name
        holder.number.text = PrecisionStrategyHelper.stringToString(order.goods_quantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
        holder.totalPrice.text = PrecisionStrategyHelper.stringToString(order.total_price, BigDecimal.ZERO, PrecisionAndStrategy.PRICE, true)
        // Visibility is set both ways on every bind because rows are reused.
        if (showShopId) {
            holder.shopId.visibility = View.VISIBLE
        } else {
            holder.shopId.visibility = View.GONE
        }
        holder.shopId.text = order.shopId.toString()
        when (type) {
            1 -> {
                holder.reserveMark.visibility = View.VISIBLE
                holder.reserveMark.setText(R.string.Order_bookStatus)
            }
            2 -> {
                holder.reserveMark.setText(R.string.Side_presaleOrder)
                // In presale mode the mark is hidden only for orders whose own type is 1.
                holder.reserveMark.visibility = if (order.type == 1) View.GONE else View.VISIBLE
            }
        }

    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.progress_red)
        lateinit var progressRed: ProgressBar

        @BindView(R.id.progress_blue)
        lateinit var progressBlue: ProgressBar

        @BindView(R.id.reserve_mark)
        lateinit var reserveMark: TextView

        @BindView(R.id.order_id)
        lateinit var orderId: TextView

        @BindView(R.id.time)
        lateinit var time: TextView

        @BindView(R.id.customer_name)
        lateinit var customerName: TextView

        @BindView(R.id.number)
        lateinit var number: TextView

        @BindView(R.id.total_price)
        lateinit var totalPrice: TextView

        @BindView(R.id.shop_id)
        lateinit var shopId: TextView

        @BindView(R.id.tv_declaration)
        lateinit var tvDeclaration: TextView

    }


}
