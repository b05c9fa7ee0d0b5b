/*
 * Lays out one goods item's stock-transfer figures for a single shop as a flat RecyclerView list:
 * a totals row first, then per color a head row, size rows and a subtotal row. Both the row kind
 * and the SKU a row shows are worked out from the position by walking goods.colorList in order and
 * adding up each color's list in goods.items. Transfer strings come from maps read by shopId, and
 * tapping a row opens a web page of transfer records. hasSize, taken from goods, decides whether
 * each color group spans one extra row.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.zennelia.multilanguage.manager.LanguageManager

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

class GoodsAnalysisTranslateAdapter(
    val context: Context,
    var goods: GoodsBean,
    private val shopId: Long,
    private val tabPosition: Int
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Cached result of goods.hasSize(); the count, the view type and the head binder all read it,
     * so it must be recomputed whenever goods changes.
     */
    var hasSize = false


    /**
     * Runs at construction so hasSize is set before the RecyclerView first asks for the count.
     */
    init {
        initItems()
    }

    private fun initItems() {
        hasSize = goods.hasSize()
    }

    /**
     * Call after changing or replacing goods: hasSize is recomputed first because the full rebind
     * that follows recounts rows from it.
     */
    fun refreshView() {
        initItems()
        notifyDataSetChanged()
    }

    /**
     * One totals row, one row per SKU and, with sizes, one extra subtotal row per color. Example:
     * sized goods with 2 colors and 5 entries in sixStockSkus gives 5 + 2 + 1 = 8 rows.
     */
    override fun getItemCount(): Int {
        val totalSku = goods.sixStockSkus?.size ?: 0
        val totalColors = goods.colorList.size
        val ifHasSize = if (hasSize)
            totalColors
        else
            0
        return totalSku + ifHasSize + 1
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AllItemViewHolder -> {
               bindAllItemViewHolder(holder, position)
            }
            is SixStockHeadViewHolder -> {
               bindSixStockHeadViewHolder(holder, position)
            }
            is SixStockItemViewHolder -> {
                bindSixStockItemViewholder(holder, position)
            }
        }
    }

    /**
     * Adds size + 1 per color until the running end passes position - 1, then turns the offset
     * into an index. Example, a color of 2 SKUs: the end is 3; position 2 gives 2 - (3 - 1 - 1) =
     * 1, the second SKU; position 3 gives 2, equal to size, so it is the subtotal row. Offset 0 is
     * the head row, which already shows the first SKU.
     */
    private fun bindSixStockItemViewholder(holder: SixStockItemViewHolder, position: Int) {
        var outNum: CharSequence?
        var inNum: CharSequence?
        var tagPosition = 0
        var isLastInPosition = false
        var sizeName: String?
        var sku: SixStockSku? = null
        for (color in goods.colorList) {
            var size = 0
            var groupSkuList = goods.items[color]
            size = groupSkuList?.size ?: 0
            tagPosition += size + 1
            val pos = position - 1
            if (pos >= tagPosition) {
                continue
            } else {
                val tagPosition = size - (tagPosition - pos - 1)
                if (tagPosition == size) {
                    isLastInPosition = true
                    sku = groupSkuList?.get(0)
                } else {
                    sku = groupSkuList?.get(tagPosition)
                }
                break
            }
        }
        // The subtotal row reads the color-wide strings held on the group's first SKU and uses a
        // fixed label in place of a size name.
        if (isLastInPosition) {
            outNum = sku?.currentColorSkuTransferOutStr?.get(shopId)
            inNum = sku?.currentColorSkuTransferInStr?.get(shopId)
            sizeName = ConstantKeyManager.getKeyText(R.string.Product_smallAdd)
            // Recycled holders may still carry a size row's listener, so it is cleared to leave
            // the subtotal row without a click action.
            holder.itemView.setOnClickListener(null)
        } else {
            outNum = sku?.shopTransferOut?.get(shopId)
            inNum = sku?.shopTransferIn?.get(shopId)
            sizeName = sku?.sizeName
            // The click acts on this row's sku; a null sku or id makes it do nothing.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onGoodsSkuClick(sku, v!!)
                }
            })
        }
        holder.mTvSizeName.text = sizeName
        holder.tvSkuTransferOutNum.text = outNum
        holder.tvSkuTransferInNum.text = inNum
        holder.mVBottomLine.visibility = View.VISIBLE
    }

    /**
     * Walks colors as getItemViewType does, stepping by size + 1 with sizes and by size without,
     * and takes the first SKU of the group whose start equals position - 1. If no group matches or
     * its list is null, sku stays null and the text views get null.
     */
    private fun bindSixStockHeadViewHolder(holder: SixStockHeadViewHolder, position: Int) {
        var sku: SixStockSku? = null
        var tagPosition = 0
        val isHasSize = this.hasSize
        for (color in goods.colorList) {
            var size = 0
            var groupSkuList = goods.items[color]
            size = groupSkuList?.size ?: 0
            if (position - 1 == tagPosition) {
                sku = groupSkuList?.get(0)
                break
            } else {
                tagPosition += if (isHasSize) {
                                    size + 1
                                } else {
                                    size
                                }
            }
        }

        // The goods number is only shown when the goods has no sizes
        holder.mTvGoodsSn.text = if (!isHasSize) (sku?.goodsSn ?: "") else ""
        holder.mFivPic.loadView(ZenneliaUtil.getFixedImageUri(sku?.img, true))
        holder.mTvColorName.text = sku?.nameNotSize
        holder.mLLSixStock.visibility = View.VISIBLE
        holder.mTvSizeName.text = sku?.sizeName
        holder.tvTransferInNum.text = sku?.shopTransferIn?.get(shopId)
        holder.tvTransferOutNum.text = sku?.shopTransferOut?.get(shopId)
        holder.mVBottomLine.visibility = View.VISIBLE
        // The click target is the inner stock block rather than the whole row, and it opens the
        // first SKU's records.
        holder.mLLSixStock.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onGoodsSkuClick(sku, v!!)
            }
        })
    }

    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        holder.tvTransferOutTotal.text = goods.shopTransferOutAll[shopId]
        holder.tvTransferInTotal.text = goods.shopTransferInAll[shopId]
        holder.mLLAllNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                 onGoodsTotalClick(v!!)
            }
        })
    }

    /**
     * Position 0 is the totals row (type 0). After it each color spans size + 1 rows with sizes,
     * size without; a group's first row is a head (1) and the rest are items (2). Example with
     * sizes and colors of 2 and 3 SKUs: positions 1 and 4 are heads, 2, 3, 5, 6 and 7 are items,
     * and 8 returns -1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        var tagPosition = 0
        for (group in goods.colorList) {
            var size = 0
            var list: List<SixStockSku?>? = goods.items[group]
            size = list?.size ?: 0
            if (position - 1 == tagPosition) {
                return 1
            }
            tagPosition += if (hasSize) {
                size + 1
            } else {
                size
            }
            if ((position - 1) < tagPosition)
                return 2
        }
        return  -1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view: View
        val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        // Type 1 gets the head layout; type 2 and any other value, -1 included, fall through to
        // the size row layout.
        if (viewType == 0) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_transfer_all, parent, false)
            viewHolder = AllItemViewHolder(view)
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_transfer_no_size,
                parent, false)
            viewHolder = SixStockHeadViewHolder(view)
        }  else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_transfer_num,
                parent, false)
            viewHolder = SixStockItemViewHolder(view)
        }
        return viewHolder
    }

    /**
     * 六个库存当前商品sku点击
     */
    private fun onGoodsSkuClick(sku: SixStockSku?, v: View) {
        // Nothing opens when the SKU has no id; a null or empty color name leaves the item
        // reference and a trailing space as the title.
        sku?.id?.let {
            val colorName = if (sku.colorName.isNullOrEmpty()) ""  else sku.colorName
            toWebActivity(v.context, shopId, "sku", it,  "${goods.itemRef} $colorName")
        }
    }

    private fun onGoodsTotalClick(v: View) {
        // Opens the same kind of page keyed by the goods id with type "goods", titled with the
        // item reference and the localized total label.
        toWebActivity(v.context, shopId, "goods", goods.id,   "${goods.itemRef} " +  LanguageManager.getString("Product_total"))
    }

    private fun toWebActivity(
        mContext: Context,
        shopId: Long,
        type: String,
        id: String,
        title: String = ""
    ) {
        // The path is appended straight after baseDomain with no separator, giving for a SKU
        // .../pluginsWeb/transferRecord/sku/{skuId}/{shopId}.
        mContext.startActivity(
            NWebActivity.viewUrl(
                mContext,
                title,
                "${DataManager.getInstance().baseDomain}pluginsWeb/transferRecord/$type/$id/${shopId}"
            )
        )
    }

    /**
     * Row with the transfer totals of the whole goods
     */
    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_transfer_out_total)
        lateinit var tvTransferOutTotal: TextView

        @BindView(R.id.tv_transfer_in_total)
        lateinit var tvTransferInTotal: TextView

        @BindView(R.id.ll_all_num)
        lateinit var mLLAllNum: LinearLayout
    }

    /**
     * Head row of a color group
     */
    class SixStockHeadViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        /**
         * This id comes from gm.android.admin.R while the others use net.zennelia.admin.R, and the
         * binding class resolves it the same way.
         */
        @BindView(gm.android.admin.R.id.fiv_pic)
        lateinit var mFivPic: FrescoImageView

        @BindView(R.id.tv_color_name)
        lateinit var mTvColorName: TextView

        @BindView(R.id.tv_goods_sn)
        lateinit var mTvGoodsSn: TextView

        @BindView(R.id.tv_all_num)
        lateinit var mTvAllNum: TextView

        @BindView(R.id.ll_six_stock)
        lateinit var mLLSixStock: LinearLayout

        @BindView(R.id.tv_size_name)
        lateinit var mTvSizeName: TextView

        @BindView(R.id.tv_transfer_out_num)
        lateinit var tvTransferOutNum: TextView

        @BindView(R.id.tv_transfer_in_num)
        lateinit var tvTransferInNum: TextView

        @BindView(R.id.v_bottom_line)
        lateinit var mVBottomLine: View

    }

    /**
     * Size row of a color group, or the group's subtotal row
     */
    class SixStockItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_size_name)
        lateinit var mTvSizeName: TextView

        /**
         * Shows a SKU's per-shop transfer-out string, or the color total on a subtotal row.
         */
        @BindView(R.id.tv_sku_transfer_out_num)
        lateinit var tvSkuTransferOutNum: TextView

        @BindView(R.id.tv_sku_transfer_in_num)
        lateinit var tvSkuTransferInNum: TextView

        @BindView(R.id.v_bottom_line)
        lateinit var mVBottomLine: View
    }
}
