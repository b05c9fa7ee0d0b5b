/*
 * Shows per-staff sales for one goods item within one shop as a list. The adapter reads
 * goods.staffChartList keyed by shopId, and only tabPosition 1 produces rows. Position 0 shows the
 * shop's sales total. Each later position shows one staff member's sale price, and tapping that
 * row opens GoodsAnalysisDetailActivity with the goods, shop and staff as extras. Because goods is
 * a public var, a replaced value appears only after refreshView.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.solriro.zennelia.common.utils.BigDecimalUtils

import java.io.Serializable
import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.DensityUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.StaffChart

class GoodsAnalysisStaffAdapter(
        val context: Context,
        var goods: GoodsBean,
        private val shopId: Long,
        private val tabPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up the shop's chart by the shopId field and passes its salePriceTotal string to
     * BigDecimalUtils for conversion; if any link in the chain is missing, that call receives
     * null.
     */
    private fun getCurrentShopTotal(shopPosition: Int): Double? {
        return BigDecimalUtils.stringToDoubleNoLimit(goods.staffChartList?.get(shopId)?.totalNum?.salePriceTotal)
    }

    // Position 0 is the summary row, followed by one row per staff member.
    override fun getItemCount(): Int = when(tabPosition){
        // For example, 3 staff entries give 4 rows, and a shop with no chart still gives the
        // summary row alone; any other tab gives 0 rows, so nothing is bound.
        1 -> 1 + (goods.staffChartList?.get(shopId)?.list?.size ?: 0)
        else ->0
    }

    /**
     * Rebinds every row, because the count and contents are read from goods on each call and
     * nothing is cached.
     */
    fun refreshView() {
        notifyDataSetChanged()
    }

    /**
     * The holder type follows getItemViewType, so position 0 always reaches the summary binder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AllItemViewHolder) bindAllItemViewHolder(holder,position)
        if(holder is ClientViewHolder) bindClientItemViewHolder(holder,position)
    }

    private fun bindClientItemViewHolder(viewHolder: ClientViewHolder, position: Int) {
        // Shifts past the summary row, so position 1 reads list index 0.
        val index = position - 1
        var salePrice = ""
        when(tabPosition){
            1 -> {
                val chart =  goods.staffChartList?.get(shopId)?.list?.get(index.toString().toInt())
                // A missing chart or price falls back to "0", so the formatter always receives a
                // numeric string.
                salePrice = chart?.salePrice ?: "0"
                viewHolder.tvName.text = chart?.sellerName?:""
                // The listener captures this binding's chart, and rebinding a recycled row
                // replaces it.
                viewHolder.itemView.setOnClickListener { onStaffDetailClick(it,chart) }
            }

        }

        // The 40dp badge size is converted to pixels for the current screen density through
        // DensityUtil.
        var dp = 40
        var dip2px = DensityUtil.dip2px(context, dp.toFloat())
        // Edits the view's existing LayoutParams object in place instead of assigning a new one.
        val layoutParams: ViewGroup.LayoutParams = viewHolder.textView.getLayoutParams()
        layoutParams.width = dip2px
        layoutParams.height = dip2px
        viewHolder.textView.setGravity(Gravity.CENTER)
        // The ARGB int -1 is 0xFFFFFFFF, which is opaque white.
        viewHolder.textView.setTextColor(-0x1)
        viewHolder.tvRight.text = PrecisionStrategyHelper.stringToString(salePrice,BigDecimal.ZERO,PrecisionAndStrategy.PRICE)
    }

    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        holder.mTvAllName.text = CommonMethod.getTvAllName(tabPosition)
        when(tabPosition){
            1 ->{
                // Uses the same PRICE precision as the staff rows, so the total and each row are
                // formatted alike.
                holder.mTvTotalNum.text =  PrecisionStrategyHelper.stringToString(goods.staffChartList?.get(shopId)?.totalNum?.salePriceTotal, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)

                holder.itemView.setOnClickListener { }
            }
        }
    }

    private fun onStaffDetailClick(v: View?, staffChart: StaffChart?) {
        val intent = Intent(v?.context, GoodsAnalysisDetailActivity::class.java)
        // When a chart exists, STAFF_ID carries a kotlin.Pair of sellerId and sellerName, which is
        // Serializable; without a chart the extra is left out.
        intent.action = "view.staff.analysis.detail"
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        staffChart?.let{
            intent.putExtra("STAFF_ID",Pair(it.sellerId,it.sellerName) as Serializable)
        }
        // Starts the screen from the clicked view's context; if the view is null, nothing is
        // launched.
        v?.context?.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the summary layout; any other type inflates the staff row layout.
        if(viewType == 0){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_sales_all, parent, false)
            return AllItemViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reservation_customer, parent, false)
            return ClientViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int = when(position){
        0 -> 0
        else -> 1
    }

    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_all_name)
        lateinit var mTvAllName: TextView

        @BindView(R.id.tv_total_num)
        lateinit var mTvTotalNum: TextView
    }

    /**
     * tvLeft and tvCenter are bound here but never written by this adapter.
     */
    class ClientViewHolder(view: View) : BaseRViewHolder(view) {
        @BindView(R.id.tv_left)
        lateinit var tvLeft: TextView

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_center)
        lateinit var tvCenter: TextView

        @BindView(R.id.tv_right)
        lateinit var tvRight: TextView

        @BindView(R.id.text)
        lateinit var textView: TextView
    }
}
