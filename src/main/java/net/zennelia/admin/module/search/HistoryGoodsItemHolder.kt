/*
 * Holds one history-mode result row. In init, ButterKnife binds the image, item ref, color,
 * quantity and price views from the inflated layout, so the lateinit fields are usable right after
 * construction.
 */
package net.zennelia.admin.module.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import net.zennelia.admin.R
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class HistoryGoodsItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.image)
    lateinit var image: FrescoImageView

    @BindView(R.id.item_ref)
    lateinit var itemRef: TextView

    @BindView(R.id.tv_1)
    lateinit var color: TextView

    @BindView(R.id.tv_2)
    lateinit var tvRight: TextView //颜色右边的标题 比如  const数量 规格数量

    /**
     * Shows the price, or the quantity text when prices are hidden.
     */
    @BindView(R.id.tv_3)
    lateinit var tv_price: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
