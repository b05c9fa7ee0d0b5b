/*
 * Feeds a RecyclerView that breaks down one goods item's analysis for a single shop, either by
 * client VIP level (tab 3) or by supplier (tab 4); any other tab gives an empty list. Position 0
 * is always a summary row showing the shop total. Later positions read the shop's chart data at
 * position minus one. Data comes from goods.clientChartList or goods.supplierChartList keyed by
 * shopId, so replacing goods needs a refreshView call to rebind. Tapping a row starts
 * GoodsAnalysisDetailActivity, with an action that depends on the tab and, for single rows, the
 * chosen level or supplier as an extra.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.facebook.drawee.drawable.RoundedColorDrawable

import java.io.Serializable
import java.math.BigDecimal
import java.util.HashMap

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.ShopSupplier
import net.zennelia.lib.core.bean.Supplier

/**
 * tabPosition is fixed at construction and picks both the row count and the binding branch. goods
 * is mutable, so counts follow whatever map it currently holds.
 */
class GoodsAnalysisClientAdapter(val context: Context,
                                 var goods: GoodsBean,
                                 private val shopId: Long,
                                 private val tabPosition: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads the "total_num" entry of the shop's client map. A missing shop or key yields null,
     * which is passed to PrecisionStrategyHelper along with BigDecimal.ZERO and the QUANTITY
     * strategy.
     */
    private fun getCurrentShopTotal(shopId: Long): String {
        val totalNum = goods.clientChartList?.get(shopId)?.get("total_num")
        return PrecisionStrategyHelper.stringToString(totalNum, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY)
    }

    override fun getItemCount(): Int {
        return when {
            // One summary row plus five level rows, "0" to "4".
            tabPosition == 3 -> 6
            // Supplier count plus the summary row, so a shop with no supplier list still shows one
            // row.
            tabPosition == 4 -> (goods.supplierChartList?.get(shopId)?.list?.size
                ?: 0) + 1
            else -> 0
        }
    }

    fun refreshView() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllItemViewHolder) bindAllItemViewHolder(holder, position)
        if (holder is ClientViewHolder) bindClientItemViewHolder(holder, position)
    }

    private fun bindClientItemViewHolder(viewHolder: ClientViewHolder, position: Int) {
        // Kept as a string because it is both a key into the client map and, parsed back, an index
        // into the supplier list. For example, position 3 becomes "2", which is level B.
        var realPosition = (position - 1).toString()
        // Corner radius for the rounded level badges, 24dp converted to pixels.
        val dip2px = AndroidUtil.dip2px(context, 24f).toFloat()
        var supplier: Supplier? = null
        val vipLevel: String
        var tempRealPosition: HashMap<String, String>? = null
        var shape: Drawable? = null
        when (tabPosition) {

            4 -> {
                shape = ResourceUtil.getDrawable(R.mipmap.ic_manage_supply)
                vipLevel = if (goods.supplierChartList?.get(shopId)?.list != null) {
                    // The index is in range only while the list size matches getItemCount, which
                    // reserves one extra row for the summary.
                    supplier = goods.supplierChartList?.get(shopId)?.list?.get(Integer.parseInt(realPosition))
                    supplier?.num ?: "0"
                } else {
                    "0"
                }
                viewHolder.tvName.text = supplier?.companyName ?: ""
                // The listener captures this row's supplier. It is null only when the list is
                // null, and onSupplierDetailClick treats null as all suppliers.
                viewHolder.itemView.setOnClickListener { view -> this@GoodsAnalysisClientAdapter.onSupplierDetailClick(view, supplier) }

            }
            3 -> {
                tempRealPosition = goods.clientChartList?.get(shopId)
                // Count for this level from the shop's map; a missing map or key shows "0".
                vipLevel = tempRealPosition?.get(realPosition) ?: "0"
                // Level "0" gets an image background and no letter. Levels "1" to "4" get a
                // coloured rounded badge lettered A to D, so position 5 maps to "4", shown as D.
                when (realPosition) {
                    "0" -> {
                        viewHolder.textView.text = ""
                        shape = ResourceUtil.getDrawable(R.drawable.bitmap_individual_traveler_bg)
                    }
                    "1" -> {
                        viewHolder.textView.text = "A"
                        shape = RoundedColorDrawable(dip2px, Color.parseColor("#4A77D0"))
                    }
                    "2" -> {
                        viewHolder.textView.text = "B"
                        shape = RoundedColorDrawable(dip2px, Color.parseColor("#EF427A"))
                    }
                    "3" -> {
                        viewHolder.textView.text = "C"
                        shape = RoundedColorDrawable(dip2px, Color.parseColor("#8EBCE0"))
                    }
                    "4" -> {
                        viewHolder.textView.text = "D"
                        shape = RoundedColorDrawable(dip2px, Color.parseColor("#48A5E6"))
                    }
                }

                viewHolder.tvName.text = getVipName(realPosition)
                // Sends the level key and its display name so the detail page can filter on that
                // single level.
                viewHolder.itemView.setOnClickListener { view -> this@GoodsAnalysisClientAdapter.onClientDetailClick(view, Pair(realPosition, getVipName(realPosition))) }
            }
            else -> vipLevel = "0"

        }
        // Both tabs force the badge to a 40dp square with centred white text; only the background
        // shape differs.
        val dimensionPixelOffset = DensityUtil.dip2px(context, 40f)
        val layoutParams = viewHolder.textView.layoutParams
        layoutParams.width = dimensionPixelOffset
        layoutParams.height = dimensionPixelOffset
        viewHolder.textView.gravity = Gravity.CENTER
        viewHolder.textView.setTextColor(Color.WHITE)
        viewHolder.textView.background = shape
        viewHolder.textView.visibility = View.VISIBLE
        // tvRight shows the per-level or per-supplier count string.
        viewHolder.tvRight.text = vipLevel
    }

    /**
     * Maps a level key to its localized label; any key outside "0" to "4" gives an empty name.
     */
    private fun getVipName(realPosition: String): String {
        return when (realPosition) {
            "0" -> ConstantKeyManager.getKeyText(R.string.Product_Fit)
            "1" -> ConstantKeyManager.getKeyText(R.string.Product_clientA)
            "2" -> ConstantKeyManager.getKeyText(R.string.Product_clientB)
            "3" -> ConstantKeyManager.getKeyText(R.string.Product_clientC)
            "4" -> ConstantKeyManager.getKeyText(R.string.Product_clientD)
            else -> ""
        }
    }

    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        // The label comes from CommonMethod based on the tab, and the total from the tab's own
        // data source.
        holder.mTvAllName.text = CommonMethod.getTvAllName(tabPosition)
        when (tabPosition) {
            4 -> {
                holder.mTvTotalNum.text = PrecisionStrategyHelper.stringToString(goods.supplierChartList?.get(shopId)?.totalNum, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY)
                // Passing null opens the detail page for all suppliers rather than one.
                holder.itemView.setOnClickListener { view -> onSupplierDetailClick(view, null) }
            }
            3 -> {
                holder.mTvTotalNum.text = getCurrentShopTotal(shopId)
                // Passing null opens the client detail page unfiltered by VIP level.
                holder.itemView.setOnClickListener { view -> onClientDetailClick(view, null) }
            }
        }
    }

    /**
     * Opens the client detail page
     *
     * @param vip vip level and its name, null for all clients
     */
    private fun onClientDetailClick(v: View?, vip: Pair<String, String>?) {
        // Uses the view's context. If v is null, the safe call skips startActivity and nothing
        // opens.
        val intent = Intent(v?.context, GoodsAnalysisDetailActivity::class.java)
        intent.action = "view.client.goods.analysis.detail"
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        // The Serializable cast picks the putExtra overload for the Pair. It is added only for a
        // single level, so an absent extra means all clients.
        if (vip != null) intent.putExtra("client_vip_level", vip as Serializable)
        v?.context?.startActivity(intent)
    }

    /**
     * Opens the supplier detail page
     *
     * @param supplier the clicked supplier, null for all suppliers
     */
    private fun onSupplierDetailClick(v: View?, supplier: Supplier?) {
        val intent = Intent(v?.context, GoodsAnalysisDetailActivity::class.java)
        intent.action = "view.supplier.goods.analysis.detail"
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        // The supplier is sent as a Pair of clientId and companyName under "supplier_id".
        if (supplier != null) intent.putExtra("supplier_id", (Pair(supplier.clientId, supplier.companyName)) as Serializable)
        v?.context?.startActivity(intent)
    }

    /**
     * View type 0 is the summary layout; every other type inflates the per-row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) { // 全部
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_sales_all, parent, false)
            return AllItemViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reservation_customer, parent, false)
        return ClientViewHolder(view)
    }

    /**
     * Only the first row is the summary, which keeps every data index at position minus one.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * Fields are annotated for ButterKnife binding against the summary layout's ids.
     */
    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_all_name)
        lateinit var mTvAllName: TextView
        @BindView(R.id.tv_total_num)
        lateinit var mTvTotalNum: TextView

    }

    /**
     * Holds the badge (text), name and count (tv_right) views that bindClientItemViewHolder fills,
     * all bound through ButterKnife ids.
     */
    class ClientViewHolder(view: View) : BaseRViewHolder(view) {
        @BindView(R.id.text)
        lateinit var textView: TextView
        @BindView(R.id.tv_left)
        lateinit var tvLeft: TextView
        @BindView(R.id.tv_center)
        lateinit var tvCenter: TextView
        @BindView(R.id.tv_name)
        lateinit var tvName: TextView
        @BindView(R.id.tv_right)
        lateinit var tvRight: TextView

    }
}
