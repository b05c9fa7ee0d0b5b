/*
 * Builds the stock analysis list for one goods item in one shop. Row 0 holds the goods-wide
 * totals. Each color then gets a head row showing its first SKU, further SKU rows and, when the
 * goods has sizes, a subtotal row. getItemViewType, the head binder and the item binder each walk
 * goods.colorList and goods.items with the same group sizes to turn an adapter position into a
 * color and SKU, so a change to one walk must be mirrored in the others. Six switches in
 * goods.sixStockSwitch decide which stock columns are visible in every row type, and each value is
 * read from a map keyed by shopId. Tapping a SKU row or the totals row opens inventory details for
 * that SKU or for the whole goods.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

/**
 * goods is a public var, but row layout depends on the cached hasSize as well, so replacing goods
 * must be followed by refreshView. shopId selects the per-shop string from every stock map the
 * binders read.
 */
class GoodsAnalysisSixStockAdapter(
    val context: Context,
    var goods: GoodsBean,
    private val shopId: Long,
    private val tabPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Cached result of goods.hasSize(). It decides whether each color group ends with a subtotal
     * row, so getItemCount, getItemViewType and the head binder all depend on it. It is only
     * updated in initItems, so it goes stale if goods changes without refreshView.
     */
    var hasSize = false

    init {
        initItems()
    }

    private fun initItems() {
        hasSize = goods.hasSize()
    }

    /**
     * Recomputes hasSize before notifyDataSetChanged so that the new row count and view types are
     * derived from the current goods.
     */
    fun refreshView() {
        initItems()
        notifyDataSetChanged()
    }

    /**
     * Counts one totals row plus every entry of sixStockSkus, plus one subtotal row per color when
     * sizes exist; a null sixStockSkus counts as 0. Example with sizes: color A has 2 SKUs, B has
     * 3, and sixStockSkus has 5 entries, giving 5 + 2 + 1 = 8. That matches the rows
     * getItemViewType walks: totals, A head, A SKU, A subtotal, B head, two B SKUs, B subtotal.
     */
    override fun getItemCount(): Int {
        var itemCount = goods.sixStockSkus?.size ?: 0
        val colorNum = goods.colorList.size
        if (hasSize) {
            itemCount = itemCount + colorNum + 1
        } else {
            itemCount++
        }
        return itemCount
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder chose. Each binder then recomputes
     * its own color and SKU from the raw position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position)
        } else if (holder is SixStockHeadViewHolder) {
            bindSixStockHeadViewHolder(holder, position)
        } else if (holder is SixStockItemViewHolder) {
            bindSixStockItemViewholder(holder, position)
        }
    }

    /**
     * Binds a non-head row of a color group: either a SKU after the first one or the subtotal row.
     * The loop gives each color itemCount + 1 positions after the totals row and converts position
     * - 1 to an index inside that color. Example: A has 2 SKUs, B has 3. Position 5 gives 4; A
     * ends at 3 and B ends at 7, so index = 3 - (7 - 4 - 1) = 1, which is B's second SKU. Position
     * 7 gives index 3, equal to B's size, so it is the subtotal row.
     */
    private fun bindSixStockItemViewholder(holder: SixStockItemViewHolder, position: Int) {
        var sixStockSku: SixStockSku? = null
        var colorIndex = 0
        // The last row of each color group is the color subtotal row
        var isSubtotal = false
        // The run block only scopes the loop. break stops at the first color whose range contains
        // the position, and if no color matches, sixStockSku stays null and isSubtotal stays
        // false.
        run {
            for (color in goods.colorList) {
                colorIndex++
                val itemCount = goods.items[color]?.size ?: 0
                val nextPosition = colorIndex + itemCount
                colorIndex = nextPosition
                if ((position - 1) < nextPosition) {
                    val index = itemCount - (nextPosition - (position - 1) - 1)
                    // Index itemCount would be one past the end of the list. On the subtotal row
                    // the color's first SKU is used only as the carrier of its currentColorSku*
                    // per-color totals.
                    sixStockSku = if (index == itemCount) {
                        goods.items[color]?.get(0)
                    } else {
                        goods.items[color]?.get(index)
                    }
                    isSubtotal = index == itemCount
                    break
                }
            }
        }

        // A missing sixStockSwitch turns all six switches off. The sales column still shows,
        // because it depends only on onwayStockEnable being off.
        val isPreSellEnable =
            goods.sixStockSwitch?.preSellStockEnable ?: false
        val isPreBuyEnable =
            goods.sixStockSwitch?.preBuyStockEnable ?: false
        val isOnwayEnable =
            goods.sixStockSwitch?.onwayStockEnable ?: false
        val isSoldEnable =
            goods.sixStockSwitch?.soldStockEnable ?: false
        val isStoreEnable =
            goods.sixStockSwitch?.storeStockEnable ?: false
        val isSealAbleEnable =
            goods.sixStockSwitch?.sealableStockEnable ?: false

        // SKU rows fall back to an empty string when the shop has no entry. A visible column in a
        // recycled holder therefore never keeps a previous row's number.
        if (!isSubtotal) {
            holder.mTvSizeName!!.text = sixStockSku?.sizeName
            holder.mTvPreSellStockNum!!.visibility =
                if (isPreSellEnable) View.VISIBLE else View.GONE
            holder.mTvPreSellStockNum!!.text =
                if (isPreSellEnable) sixStockSku?.shopPreSellStockStr?.get(shopId) ?: "" else ""
            holder.mTvPreBuyStockNum!!.visibility =
                if (isPreBuyEnable) View.VISIBLE else View.GONE
            holder.mTvPreBuyStockNum!!.text =
                if (isPreBuyEnable) sixStockSku?.shopPreBuyStockStr?.get(shopId) ?: "" else ""
            // The sales column and the onway column are never visible at the same time: sales
            // shows exactly when onwayStockEnable is off.
            holder.mtvTotalSaleNum!!.visibility =
                if (!isOnwayEnable) View.VISIBLE else View.GONE
            holder.mtvTotalSaleNum!!.text =
                if (!isOnwayEnable) sixStockSku?.shopSalesStr?.get(shopId) ?: "" else ""
            holder.mTvOnwayStockNum!!.visibility =
                if (isOnwayEnable) View.VISIBLE else View.GONE
            holder.mTvOnwayStockNum!!.text =
                if (isOnwayEnable) sixStockSku?.shopOnwayStockStr?.get(shopId) ?: "" else ""
            holder.mTvSoldStockNum!!.visibility =
                if (isSoldEnable) View.VISIBLE else View.GONE
            holder.mTvSoldStockNum!!.text =
                if (isSoldEnable) sixStockSku?.shopSoldStockStr?.get(shopId) ?: "" else ""
            holder.mTvStoreStockNum!!.visibility =
                if (isStoreEnable) View.VISIBLE else View.GONE
            holder.mTvStoreStockNum!!.text =
                if (isStoreEnable) sixStockSku?.shopStoreStockStr?.get(shopId) ?: "" else ""
            holder.mTvSaleableStockNum!!.visibility =
                if (isSealAbleEnable) View.VISIBLE else View.GONE
            holder.mTvSaleableStockNum!!.text =
                if (isSealAbleEnable) sixStockSku?.shopSealableStockStr?.get(shopId) ?: "" else ""
            // The listener is set on every bind because holders are reused across rows. It
            // captures this row's SKU.
            holder.itemView.setOnClickListener { v -> onGoodsStockSkuClick(sixStockSku, v) }
        } else {
            // Subtotal rows read the currentColorSku* maps of the color's first SKU and write text
            // only into enabled columns. Disabled columns may keep stale text from a recycled row,
            // but they are GONE.
            holder.mTvSizeName!!.text = ConstantKeyManager.getKeyText(R.string.Product_smallAdd)
            holder.mTvPreSellStockNum!!.visibility =
                if (isPreSellEnable) View.VISIBLE else View.GONE
            if (isPreSellEnable) {
                holder.mTvPreSellStockNum!!.text = sixStockSku?.currentColorSkuPreSellStockStr?.get(shopId)
            }
            holder.mTvPreBuyStockNum!!.visibility =
                if (isPreBuyEnable) View.VISIBLE else View.GONE
            if (isPreBuyEnable) {
                holder.mTvPreBuyStockNum!!.text = sixStockSku?.currentColorSkuPreBuyStockStr?.get(shopId)
            }
            holder.mtvTotalSaleNum!!.visibility =
                if (!isOnwayEnable) View.VISIBLE else View.GONE
            if (!isOnwayEnable) {
                holder.mtvTotalSaleNum!!.text = sixStockSku?.currentColorSkuSalesStr?.get(shopId)
            }
            holder.mTvOnwayStockNum!!.visibility =
                if (isOnwayEnable) View.VISIBLE else View.GONE
            if (isOnwayEnable) {
                holder.mTvOnwayStockNum!!.text = sixStockSku?.currentColorSkuOnwayStockStr?.get(shopId)
            }
            holder.mTvSoldStockNum!!.visibility =
                if (isSoldEnable) View.VISIBLE else View.GONE
            if (isSoldEnable) {
                holder.mTvSoldStockNum!!.text = sixStockSku?.currentColorSkuSoldStockStr?.get(shopId)
            }
            holder.mTvStoreStockNum!!.visibility =
                if (isStoreEnable) View.VISIBLE else View.GONE
            if (isStoreEnable) {
                holder.mTvStoreStockNum!!.text = sixStockSku?.currentColorSkuStoreStockStr?.get(shopId)
            }
            holder.mTvSaleableStockNum!!.visibility =
                if (isSealAbleEnable) View.VISIBLE else View.GONE
            if (isSealAbleEnable) {
                holder.mTvSaleableStockNum!!.text = sixStockSku?.currentColorSkuSealableStockStr?.get(shopId)
            }
            // Cleared so that a holder recycled from a SKU row does not open that SKU's details
            // when the subtotal row is tapped.
            holder.itemView.setOnClickListener(null)
        }
        // Set on every bind, for both SKU and subtotal rows.
        holder.mVBottomLine!!.visibility = View.VISIBLE
    }

    /**
     * Binds the first row of a color group: the color's picture, name and goods number plus the
     * first SKU's stock columns. The loop steps i by the same group sizes as getItemViewType, so
     * it matches exactly the positions typed 1. Example with sizes: A has 2 SKUs, B has 3.
     * Position 4 becomes 3; A covers 0..2, so i reaches 3 and B's first SKU is used. If nothing
     * matches, currentSku stays null and every field is bound from a null SKU.
     */
    private fun bindSixStockHeadViewHolder(holder: SixStockHeadViewHolder, position: Int) {
        var position = position
        var currentSku: SixStockSku? = null
        position--
        run {
            var i = 0
            for (color in goods.colorList) {
                val skuSize = goods.items[color]?.size ?: 0
                if (position == i) {
                    currentSku = goods.items[color]?.get(0)
                    break
                }
                i += if (hasSize) skuSize + 1 else skuSize
            }
        }
        // The goods number is shown only when the goods has no sizes, and is blank when currentSku
        // or its goodsSn is null.
        holder.mTvGoodsSn!!.text = if (hasSize) "" else currentSku?.goodsSn ?: ""

        holder.mFivPic!!.loadView(ZenneliaUtil.getFixedImageUri(currentSku?.img, true))
        holder.mTvColorName!!.text = currentSku?.nameNotSize
        holder.mLLSixStock!!.visibility = View.VISIBLE
        holder.mTvSizeName!!.text = currentSku?.sizeName

        // Column visibility follows the same switch rules as the SKU rows, so the head row lines
        // up with the rows below it.
        val isPreSellEnable =
            goods.sixStockSwitch?.preSellStockEnable ?: false
        val isPreBuyEnable =
            goods.sixStockSwitch?.preBuyStockEnable ?: false
        val isOnwayEnable =
            goods.sixStockSwitch?.onwayStockEnable ?: false
        val isSoldEnable =
            goods.sixStockSwitch?.soldStockEnable ?: false
        val isStoreEnable =
            goods.sixStockSwitch?.storeStockEnable ?: false
        val isSealAbleEnable =
            goods.sixStockSwitch?.sealableStockEnable ?: false
        holder.mTvPreSellStockNum!!.visibility =
            if (isPreSellEnable) View.VISIBLE else View.GONE
        holder.mTvPreSellStockNum!!.text =
            if (isPreSellEnable) currentSku?.shopPreSellStockStr?.get(shopId) ?: "" else ""
        holder.mTvPreBuyStockNum!!.visibility =
            if (isPreBuyEnable) View.VISIBLE else View.GONE
        holder.mTvPreBuyStockNum!!.text =
            if (isPreBuyEnable) currentSku?.shopPreBuyStockStr?.get(shopId) ?: "" else ""
        holder.mtvTotalSaleNum!!.visibility =
            if (!isOnwayEnable) View.VISIBLE else View.GONE
        holder.mtvTotalSaleNum!!.text =
            if (!isOnwayEnable) currentSku?.shopSalesStr?.get(shopId) ?: "" else ""
        holder.mTvOnwayStockNum!!.visibility =
            if (isOnwayEnable) View.VISIBLE else View.GONE
        holder.mTvOnwayStockNum!!.text =
            if (isOnwayEnable) currentSku?.shopOnwayStockStr?.get(shopId) ?: "" else ""
        holder.mTvSoldStockNum!!.visibility =
            if (isSoldEnable) View.VISIBLE else View.GONE
        holder.mTvSoldStockNum!!.text =
            if (isSoldEnable) currentSku?.shopSoldStockStr?.get(shopId) ?: "" else ""
        holder.mTvStoreStockNum!!.visibility =
            if (isStoreEnable) View.VISIBLE else View.GONE
        holder.mTvStoreStockNum!!.text =
            if (isStoreEnable) currentSku?.shopStoreStockStr?.get(shopId) ?: "" else ""
        holder.mTvSaleableStockNum!!.visibility =
            if (isSealAbleEnable) View.VISIBLE else View.GONE
        holder.mTvSaleableStockNum!!.text =
            if (isSealAbleEnable) currentSku?.shopSealableStockStr?.get(shopId) ?: "" else ""

        // Only mLLSixStock gets a click listener. It is replaced on every bind so a reused holder
        // opens the SKU of its current color, and a null currentSku passes a null skuId.
        holder.mVBottomLine!!.visibility = View.VISIBLE
        holder.mLLSixStock!!.setOnClickListener { onGoodsStockSkuClick(currentSku, it) }
    }

    /**
     * Binds the totals row from the goods-wide maps shop*All[shopId]. Each column's title and
     * total share one switch, and text is written only for enabled columns. The saleable title
     * uses the Product_canSale key when the mutable stock plugin setting exists with
     * isPartShippingEanble on, and Product_stock otherwise, including when the setting is null.
     */
    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        val mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting()
        if (mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble) {
            holder.mTvSaleableStockTitle!!.text = ConstantKeyManager.getKeyText(R.string.Product_canSale)
        } else {
            holder.mTvSaleableStockTitle!!.text = ConstantKeyManager.getKeyText(R.string.Product_stock)
        }

        val isSealAbleEnable =
            goods.sixStockSwitch?.sealableStockEnable ?: false
        holder.mTvSaleableStockTitle!!.visibility =
            if (isSealAbleEnable) View.VISIBLE else View.GONE
        holder.mTvSaleableStockTotal!!.visibility =
            if (isSealAbleEnable) View.VISIBLE else View.GONE
        if (isSealAbleEnable) {
            // Unlike the SKU rows, no empty-string fallback is applied to these totals.
            holder.mTvSaleableStockTotal!!.text =
                goods.shopSealableStockAll[shopId]
        }
        val isStoreEnable =
            goods.sixStockSwitch?.storeStockEnable ?: false
        holder.mTvStoreStockTitle!!.visibility =
            if (isStoreEnable) View.VISIBLE else View.GONE
        holder.mTvStoreStockTotal!!.visibility =
            if (isStoreEnable) View.VISIBLE else View.GONE

        if (isStoreEnable) {
            holder.mTvStoreStockTotal!!.text =
                goods.shopStoreStockAll[shopId]
        }
        val isSoldEnable =
            goods.sixStockSwitch?.soldStockEnable ?: false
        holder.mTvSoldStockTitle!!.visibility =
            if (isSoldEnable) View.VISIBLE else View.GONE
        holder.mTvSoldStockTotal!!.visibility =
            if (isSoldEnable) View.VISIBLE else View.GONE
        if (isSoldEnable) {
            holder.mTvSoldStockTotal!!.text =
                goods.shopSoldStockAll[shopId]
        }

        val isOnwayEnable =
            goods.sixStockSwitch?.onwayStockEnable ?: false
        holder.mTvOnwayStockTitle!!.visibility =
            if (isOnwayEnable) View.VISIBLE else View.GONE
        holder.mTvOnwayStockTotal!!.visibility =
            if (isOnwayEnable) View.VISIBLE else View.GONE
        if (isOnwayEnable) {
            holder.mTvOnwayStockTotal!!.text =
                goods.shopOnwayStockAll[shopId]
        }

        // The sales total and its title show whenever storeStockEnable is off. This is a different
        // switch from onwayStockEnable, which controls the sales column in the head and SKU rows.
        holder.mTvTotalNumTitle!!.visibility =
            if (!isStoreEnable) View.VISIBLE else View.GONE
        holder.mtvSaleTotal!!.visibility =
            if (!isStoreEnable) View.VISIBLE else View.GONE
        if (!isStoreEnable) {
            holder.mtvSaleTotal!!.text = goods.shopSalesAll[shopId]
        }

        val isPreBuyEnable =
            goods.sixStockSwitch?.preBuyStockEnable ?: false
        holder.mTvPreBuyStockTitle!!.visibility =
            if (isPreBuyEnable) View.VISIBLE else View.GONE
        holder.mTvPreBuyStockTotal!!.visibility =
            if (isPreBuyEnable) View.VISIBLE else View.GONE
        if (isPreBuyEnable) {
            holder.mTvPreBuyStockTotal!!.text =
                goods.shopPreBuyStockAll[shopId]
        }

        val isPreSellEnable =
            goods.sixStockSwitch?.preSellStockEnable ?: false
        holder.mTvPreSellStockTitle!!.visibility =
            if (isPreSellEnable) View.VISIBLE else View.GONE
        holder.mTvPreSellStockTotal!!.visibility =
            if (isPreSellEnable) View.VISIBLE else View.GONE
        if (isPreSellEnable) {
            holder.mTvPreSellStockTotal!!.text =
                goods.shopPreSellStockAll[shopId]
        }

        // Opens inventory details for the whole goods rather than for a single SKU.
        holder.mLLAllNum!!.setOnClickListener { view -> onGoodsStockClick(view) }
    }

    /**
     * Returns 0 for the totals row, 1 for the first row of a color and 2 for the other rows of
     * that color. Each color spans its SKU count plus one row when hasSize is set, or just its SKU
     * count otherwise. Example without sizes and one SKU per color: positions 1, 2 and 3 are all
     * type 1. A position past the last group returns -1.
     */
    override fun getItemViewType(realPosition: Int): Int {
        if (realPosition == 0) {
            return 0
        }
        val position = realPosition - 1
        var i = 0
        for (color in goods.colorList) {
            val colorNum = goods.items[color]?.size ?: 0
            if (position == i) {
                return 1
            }
            i = if (hasSize) i + colorNum + 1 else i + colorNum
            if (position < i) {
                return 2
            }
        }
        return -1
    }

    /**
     * Any type other than 0 or 1, including -1, gets the SKU row holder. Each layout must contain
     * every id its holder's binding looks up, or creating the holder fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_goods_analysis_stock_all,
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
            return SixStockHeadViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_goods_analysis_stock_num,
                parent,
                false
            )
            return SixStockItemViewHolder(view)
        }
    }

    /**
     * 点击具体SKU统计跳转
     */
    private fun onGoodsStockSkuClick(sku: SixStockSku?, v: View) {
        // skuId is passed by name, and a null sku sends a null skuId.
        FlutterJumpHelper.jumpInventoryDetails(
            v.context, shopId, skuId = sku?.id
        )
    }


    /**
     * 点击所有数字，跳转到库存明细
     */
    private fun onGoodsStockClick(v: View) {
        // goods.id goes in as the third positional argument, not as skuId.
        FlutterJumpHelper.jumpInventoryDetails(
            v.context, shopId, goods.id
        )
    }

    /**
     * Holder for row 0. Its fields are null until the generated binding runs, which is why the
     * adapter dereferences them with !!.
     */
    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        /**
         * Click target for the whole totals row.
         */
        @JvmField
        @BindView(R.id.ll_all_num)
        var mLLAllNum: LinearLayout? = null

        @JvmField
        @BindView(R.id.tv_pre_sell_stock_title)
        var mTvPreSellStockTitle: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_buy_stock_title)
        var mTvPreBuyStockTitle: TextView? = null

        /**
         * Title of the sales total, shown only while storeStockEnable is off.
         */
        @JvmField
        @BindView(R.id.tv_total_num_title)
        var mTvTotalNumTitle: TextView? = null

        @JvmField
        @BindView(R.id.tv_onway_stock_title)
        var mTvOnwayStockTitle: TextView? = null

        @JvmField
        @BindView(R.id.tv_sold_stock_title)
        var mTvSoldStockTitle: TextView? = null

        @JvmField
        @BindView(R.id.tv_store_stock_title)
        var mTvStoreStockTitle: TextView? = null

        @JvmField
        @BindView(R.id.tv_saleable_stock_title)
        var mTvSaleableStockTitle: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_sell_stock_total)
        var mTvPreSellStockTotal: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_buy_stock_total)
        var mTvPreBuyStockTotal: TextView? = null

        @JvmField
        @BindView(R.id.tv_onway_stock_total)
        var mTvOnwayStockTotal: TextView? = null

        /**
         * Sales total, shown under the same storeStockEnable rule as its title.
         */
        @JvmField
        @BindView(R.id.tv_total_sale)
        var mtvSaleTotal: TextView? = null

        @JvmField
        @BindView(R.id.tv_sold_stock_total)
        var mTvSoldStockTotal: TextView? = null

        @JvmField
        @BindView(R.id.tv_store_stock_total)
        var mTvStoreStockTotal: TextView? = null

        @JvmField
        @BindView(R.id.tv_saleable_stock_total)
        var mTvSaleableStockTotal: TextView? = null

    }

    /**
     * fiv_pic comes from gm.android.admin.R, all other ids from net.zennelia.admin.R. mTvAllNum is
     * bound but never written by the adapter.
     */
    class SixStockHeadViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @JvmField
        @BindView(gm.android.admin.R.id.fiv_pic)
        var mFivPic: FrescoImageView? = null

        @JvmField
        @BindView(R.id.tv_color_name)
        var mTvColorName: TextView? = null

        @JvmField
        @BindView(R.id.tv_goods_sn)
        var mTvGoodsSn: TextView? = null

        @JvmField
        @BindView(R.id.tv_all_num)
        var mTvAllNum: TextView? = null

        /**
         * Container of the first SKU's stock columns; it is the only view in this holder that
         * receives a click listener.
         */
        @JvmField
        @BindView(R.id.ll_six_stock)
        var mLLSixStock: LinearLayout? = null

        @JvmField
        @BindView(R.id.tv_size_name)
        var mTvSizeName: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_sell_stock_num)
        var mTvPreSellStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_buy_stock_num)
        var mTvPreBuyStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_total_sale_num)
        var mtvTotalSaleNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_onway_stock_num)
        var mTvOnwayStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_sold_stock_num)
        var mTvSoldStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_store_stock_num)
        var mTvStoreStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_saleable_stock_num)
        var mTvSaleableStockNum: TextView? = null

        /**
         * A plain View rather than a TextView; the adapter makes it visible on every bind.
         */
        @JvmField
        @BindView(R.id.v_bottom_line)
        var mVBottomLine: View? = null

    }

    /**
     * Holder for SKU rows after the first and for subtotal rows. It binds the same column ids as
     * the head holder but has no picture, color name or goods number.
     */
    class SixStockItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @JvmField
        @BindView(R.id.tv_size_name)
        var mTvSizeName: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_sell_stock_num)
        var mTvPreSellStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_pre_buy_stock_num)
        var mTvPreBuyStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_total_sale_num)
        var mtvTotalSaleNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_onway_stock_num)
        var mTvOnwayStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_sold_stock_num)
        var mTvSoldStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_store_stock_num)
        var mTvStoreStockNum: TextView? = null

        @JvmField
        @BindView(R.id.tv_saleable_stock_num)
        var mTvSaleableStockNum: TextView? = null

        /**
         * Made visible on every bind, for both SKU and subtotal rows.
         */
        @JvmField
        @BindView(R.id.v_bottom_line)
        var mVBottomLine: View? = null

    }
}
