/*
 * Shows one goods item's sales or purchase figures as a list: a header row with the total, then
 * one row for each color. getItemViewType picks the row kind, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder sends it to the bind method for that kind. Color rows read
 * colorList shifted by one for the header, then look up that color's SKU list in items, and the
 * first SKU supplies the image and numbers. Tapping the header or a color row opens the detail
 * screen for the current tab and shop. After goods is replaced, refreshView must be called to
 * redraw.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.GoodsAnalysisSalesWithSizeItemView
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

class GoodsAnalysisSaleAdapter(
    val context: Context,
    var goods: GoodsBean,
    private val shopId: Long,
    private val tabPosition: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun refreshView() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One header row plus one row per color, so 3 colors give 4 rows and an empty colorList
        // still shows the header.
        return goods.colorList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The checks are separate ifs, but each holder is an instance of only one of these
        // classes, so one bind runs per row.
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position)
        }
        if (holder is SalesNoSizeItemViewHolder) {
            bindSalesNoSizeItemViewHolder(holder, position)
        }
        if (holder is SalesWithSizeItemViewHolder) {
            bindSalesWithSizeItemViewHolder(holder, position)
        }
    }

    private fun bindSalesWithSizeItemViewHolder(
        holder: SalesWithSizeItemViewHolder,
        position: Int
    ) {
        val itemView: GoodsAnalysisSalesWithSizeItemView =
            holder.itemView as GoodsAnalysisSalesWithSizeItemView
        // Row 0 is the header, so row 1 maps to colorList[0].
        val middleName = goods.colorList[position - 1]
        val list = goods.items[middleName]
        val sku = list?.get(0)
        // Size is the number of SKUs for this color, or 0 when the color has no entry in items.
        val size = list?.size ?: 0
        itemView.initView(size)
        itemView.loadView(ZenneliaUtil.getFixedImageUri(sku?.img, true))
        itemView.setTextWithColorName(middleName)
        // These fields are set again on every bind, so a recycled view drops the values from the
        // color it showed before.
        itemView.goods = goods
        itemView.shopId = shopId
        itemView.tabPosition = tabPosition
        itemView.setMutableSizeItem(list)
    }

    private fun bindSalesNoSizeItemViewHolder(
        holder: SalesNoSizeItemViewHolder,
        position: Int
    ) {
        val middleName = goods.colorList[position - 1]
        val list = goods.items[middleName]
        val sku = list?.get(0)
        // shopId 0 reads the SKU's own strings; any other shopId reads the per-shop maps keyed by
        // shopId. Tab 0 shows sales and tab 2 shows purchases. Any other tabPosition leaves the
        // text as it was.
        if (shopId == 0L) {
            if (tabPosition == 0) {
                holder.mTvAllNum.text = sku?.salesStr
            } else if (tabPosition == 2) {
                holder.mTvAllNum.text = sku?.purchaseStr
            }
        } else {
            if (tabPosition == 0) {
                // Gives null when the map has no entry for shopId, and the TextView then shows
                // null text.
                holder.mTvAllNum.text = sku?.shopSalesStr?.get(shopId)
            } else if (tabPosition == 2) {
                holder.mTvAllNum.text = sku?.shopPurchaseStr?.get(shopId)
            }
        }
        // Falls back to an empty string when either the SKU or its goodsSn is null.
        val goodsSn = if (sku?.goodsSn != null) sku.goodsSn else ""
        holder.mTvGoodsSn.text = goodsSn
        holder.mTvGoodsSn.visibility =
            if (DataManager.getInstance().isPluginEnable(129)) View.VISIBLE else View.GONE
        holder.mFivPic.loadView(ZenneliaUtil.getFixedImageUri(sku?.img, true))

        holder.mTvColorName.text = middleName
        // The lambda captures this row's SKU, which can be null, so the click opens detail for
        // this color.
        holder.itemView.setOnClickListener { v -> onGoodsSaleDetailClick(v, sku) }
    }

    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        holder.mTvAllName.text = CommonMethod.getTvAllName(tabPosition)
        if (tabPosition == 0) {
            // The header always reads the per-shop totals maps, even when shopId is 0.
            holder.mTvTotalNum.text = goods.shopSalesAll[shopId]
        } else if (tabPosition == 2) {
            holder.mTvTotalNum.text = goods.shopPurchaseAll[shopId]
        }
        // A null SKU opens the detail for the whole goods, with no color or SKU extras.
        holder.itemView.setOnClickListener { v -> onGoodsSaleDetailClick(v, null) }
    }

    private fun onGoodsSaleDetailClick(v: View, sku: SixStockSku?) {
        val intent = Intent(v.context, GoodsAnalysisDetailActivity::class.java)
        // The action selects sales or purchase detail. Any other tab starts the activity without
        // an action.
        if (tabPosition == 0) {
            intent.action = "view.sales.goods.analysis.detail"
        } else if (tabPosition == 2) {
            intent.action = "view.purchase.goods.analysis.detail"
        }
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        // Only color rows add these extras.
        if (sku != null) {
            intent.putExtra("middle_name", sku.colorName)
            intent.putExtra("sku_id", sku.id)
        }
        v.context.startActivity(intent)
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header, 1 is a color row without sizes, and 2 is a color row with sizes.
        // The choice depends on the whole goods' sizeList, so all color rows share one type.
        return if (position == 0) {
            0
        } else {
            if (goods.sizeList.isEmpty()) {
                1
            } else {
                2
            }
        }
    }

    /**
     * Has no bound fields. Its content is set through the custom view.
     */
    class SalesWithSizeItemViewHolder(itemView: View) : BaseRViewHolder(itemView)

    class SalesNoSizeItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(gm.android.admin.R.id.fiv_pic)
        lateinit var mFivPic: FrescoImageView
        @BindView(R.id.tv_color_name)
        lateinit var mTvColorName: TextView
        @BindView(R.id.tv_goods_sn)
        lateinit var mTvGoodsSn: TextView
        /**总数量，尺码合并*/
        @BindView(R.id.tv_all_num)
        lateinit var mTvAllNum: TextView
    }

    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_all_name)
        lateinit var mTvAllName: TextView
        @BindView(R.id.tv_total_num)
        lateinit var mTvTotalNum: TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_goods_analysis_sales_all,
                parent,
                false
            )
            return AllItemViewHolder(view)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_goods_analysis_sales_no_size,
                parent,
                false
            )
            return SalesNoSizeItemViewHolder(view)
        } else {
            // Built in code from the adapter's context instead of being inflated, so parent is not
            // used.
            val itemView = GoodsAnalysisSalesWithSizeItemView(context)
            return SalesWithSizeItemViewHolder(itemView)
        }
    }
}
