/*
 * A frame showing one colour of a goods item, with a sales or purchase figure per size and a
 * subtotal row. initView must run first, since it inflates the layout and binds the lateinit
 * views; the other methods read those views. setMutableSizeItem fills the rows by index from the
 * sku list and picks each figure from tabPosition and shopId. Tapping a size row opens the detail
 * activity for that sku.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

class GoodsAnalysisSalesWithSizeItemView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr) {
    @BindView(R.id.container)
    lateinit var mContainer: LinearLayout
    @BindView(gm.android.admin.R.id.fiv_pic)
    lateinit var mFivPic: FrescoImageView
    @BindView(R.id.tv_color_name)
    lateinit var mTvColorName: TextView

    /**
     * Per-size numbers and the detail action are set only for 0 (sales) and 2 (purchase). Any
     * other value leaves them unset, though the subtotal shows purchase for every value except 0.
     */
    var tabPosition: Int = 0
    /**
     * 0 selects overall figures; any other value is used as a key into the per-shop maps.
     */
    var shopId: Long = 0
    var goods: GoodsBean? = null

    fun initView(row: Int) {
        // Clears earlier rows so repeated calls do not stack containers.
        removeAllViews()
        ButterKnife.bind(this, View.inflate(context, R.layout.item_goods_analysis_sales_with_size_container, this))
        // One row per size, the last one holds the subtotal
        for (i in 0..row) {
            if (i == row) {
                View.inflate(context, R.layout.item_goods_analysis_sales_with_size_sub_total, mContainer)
            } else {
                View.inflate(context, R.layout.item_goods_analysis_sales_with_size, mContainer)
            }
        }
    }

    fun loadView(url: Uri?) {
        mFivPic.loadView(url)
    }

    fun setTextWithColorName(colorName: String) {
        mTvColorName.text = colorName
    }

    fun setMutableSizeItem(skus: List<SixStockSku>?) {
        if (skus == null) {
            return
        }
        // Needs at least one sku, and at least childCount - 1 skus, because size row i reads
        // skus[i].
        for (i in 0 until mContainer.childCount) {
            val isLast = i == mContainer.childCount - 1
            val itemView = mContainer.getChildAt(i)
            val tvSizeName = itemView.findViewById<View>(R.id.tv_size_name) as TextView
            val tvNum = itemView.findViewById<View>(R.id.tv_num) as TextView
            if (isLast) {
                // The subtotal always comes from the first sku's current-colour maps keyed by
                // shopId, even when shopId is 0.
                tvSizeName.text = ConstantKeyManager.getKeyText(R.string.Product_smallAdd)
                if (tabPosition == 0) {
                    tvNum.text = skus[0].currentColorSkuSalesStr[shopId]
                } else {
                    tvNum.text = skus[0].currentColorSkuPurchaseStr[shopId]
                }
                // Removes any listener from the subtotal row, so it cannot open the detail screen.
                itemView.setOnClickListener(null)
            } else {
                val sku = skus[i]
                tvSizeName.text = sku.sizeName
                if (shopId == 0L) {
                    if (tabPosition == 0) {
                        tvNum.text = sku.salesStr
                    } else if (tabPosition == 2) {
                        tvNum.text = sku.purchaseStr
                    }
                } else {
                    if (tabPosition == 0) {
                        tvNum.text = sku.shopSalesStr[shopId]
                    } else if (tabPosition == 2) {
                        tvNum.text = sku.shopPurchaseStr[shopId]
                    }
                }
                itemView.setOnClickListener { v -> onGoodsSaleDetailClick(v, sku) }
            }
        }
    }

    private fun onGoodsSaleDetailClick(v: View, sku: SixStockSku?) {
        val intent = Intent(v.context, GoodsAnalysisDetailActivity::class.java)
        if (tabPosition == 0) {
            intent.action = "view.sales.goods.analysis.detail"
        } else if (tabPosition == 2) {
            intent.action = "view.purchase.goods.analysis.detail"
        }
        intent.putExtra("title", goods?.itemRef)
        intent.putExtra("shop_id", shopId)
        // Sends "-1" when no goods is attached.
        intent.putExtra("good_id", goods?.id ?: "-1")
        if (sku != null) {
            intent.putExtra("sku_id", sku.id)
            intent.putExtra("middle_name", sku.colorName)
        }
        v.context.startActivity(intent)
    }
}
