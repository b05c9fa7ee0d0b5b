/*
 * Lists the SKU rows of a goods analysis screen. Each row shows a size name or a spacer, depending
 * on hasSize, plus sales and sellable stock text. When shopId is 0, sales come from the overall
 * sales text. For any other shopId, sales are read per shop. Taps are passed to the hosting
 * GoodsAnalysisActivity.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.legacy.widget.Space

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity
import net.zennelia.lib.core.bean.SixStockSku

class StockItemContentAdapter(context: Context, arr: List<SixStockSku>, hasSize: Boolean, shopId: Long) : MRecyclerBaseAdapter<SixStockSku, StockItemContentAdapter.ViewHolder>(context, arr) {
    private val mHasSize = hasSize
    private val shopId = shopId
    /**
     * Filled in init from mContext; a context that is not a GoodsAnalysisActivity makes the cast
     * throw ClassCastException when the adapter is created.
     */
    private var mGoodsAnalysisActivity: GoodsAnalysisActivity

    init {
        mGoodsAnalysisActivity = mContext as GoodsAnalysisActivity
    }

    override fun getItemView(holder: ViewHolder, item: SixStockSku, position: Int) {
        // The size text and the spacer are toggled together, so exactly one of them takes the slot
        // in each row.
        if (mHasSize) {
            holder.mTvSize.visibility = View.VISIBLE
            holder.mSpace.visibility = View.GONE
            holder.mTvSize.text = item.sizeName
        } else {
            holder.mTvSize.visibility = View.GONE
            holder.mSpace.visibility = View.VISIBLE
        }
        // With shopId 0, sales use salesStr. With any other shopId, they use shopSalesStr at that
        // key. Stock is read from shopSealableStockStr at shopId in both branches, so the zero
        // case reads key 0.
        if (shopId == 0L) {
            holder.mTvSales.text = item.salesStr
            holder.mTvStock.text = item.shopSealableStockStr.get(shopId)
        } else {
            holder.mTvSales.text = item.shopSalesStr.get(shopId)
            holder.mTvStock.text = item.shopSealableStockStr.get(shopId)
        }
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    /**
     * The activity handles the tapped SKU; this adapter keeps no selection state.
     */
    override fun onItemClick(holder: ViewHolder, item: SixStockSku, position: Int) {
        mGoodsAnalysisActivity.onGoodsStockSkuClick(item)
    }

    inner class ViewHolder(itemView: View): BaseRViewHolder(itemView){

        @BindView(R.id.space)
        lateinit var mSpace: Space

        @BindView(R.id.tvSize)
        lateinit var mTvSize: TextView

        @BindView(R.id.tvSales)
        lateinit var mTvSales: TextView

        @BindView(R.id.tvStock)
        lateinit var mTvStock: TextView

    }

    override fun getLayoutId() = R.layout.item_stock_item_content
}
