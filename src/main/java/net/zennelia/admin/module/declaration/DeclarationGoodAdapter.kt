/*
 * Binds each GoodsBean to one row of a goods list and handles taps on the row. A row shows the
 * picture, the first shop id as a tag, the item reference and the formatted quantity. An item
 * whose dtime is not "0" is drawn in grey with its reference struck through. showDisable() shows
 * the unshelf marker and blocks editing. A tap on an active item that is not blocked copies
 * goods_id into id and opens GoodsEditActivity with that id.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.goods.GoodsEditActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.util.GsonUtils
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.widget.ABCDTextView
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean

/**
 * 商品列表adapter
 *
 * @property showShopId 是否显示商品所属店铺
 */
internal class DeclarationGoodAdapter(mContext: Context, list: List<GoodsBean>, var showShopId: Boolean = DataManager.getInstance().environment.isMoreShopGoods) : MRecyclerBaseAdapter<GoodsBean, DeclarationGoodAdapter.ViewHolder>(mContext, list) {

    /**
     * The shop tag appears only when showShopId is true and the shop id array has at least one
     * entry, and only the first entry is shown, so ["S01","S02"] displays S01.
     */
    override fun getItemView(holder: ViewHolder, goodsBean: GoodsBean, position: Int) {
        holder.image.loadView(ZenneliaUtil.getFixedImageUri(goodsBean.picUrl, true))
        val goodsShopId = goodsBean.goodsShopId
        val asJsonArray = goodsShopId!!.asJsonArray
        if (asJsonArray != null && asJsonArray.size() > 0 && showShopId) {
            holder.shopId.visibility = View.VISIBLE
            holder.shopId.setTagRadius(4)
            holder.shopId.setTag(asJsonArray[0].asString)
        } else {
            holder.shopId.visibility = View.GONE

        }
        holder.itemRef.setText(goodsBean.itemRef)
        // The quantity is formatted through PrecisionStrategyHelper with the QUANTITY precision
        // setting, not shown raw.
        holder.tvNum.text = PrecisionStrategyHelper.stringToString(goodsBean.quantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
        // Any dtime other than the exact string "0" counts as disabled, and a null dtime counts as
        // disabled too because it is not equal to "0".
        val disabled = goodsBean.dtime != "0"
        val showDisable = goodsBean.showDisable()
        // INVISIBLE rather than GONE keeps the marker's space, so rows with and without the mark
        // line up.
        holder.unshelf.visibility = if (showDisable) View.VISIBLE else View.INVISIBLE
        ContextCompat.getColor(mContext, R.color.black)
        // Both branches set the colour and the strike-through flags because holders are recycled,
        // and a row must clear the state left by the previous item bound to it.
        val color = if (disabled) ContextCompat.getColor(mContext, R.color.grayAF) else ContextCompat.getColor(mContext, R.color.black)
        holder.itemRef.setTextColor(color)
        holder.tvNum.setTextColor(color)
        // 已删除的商品编号加删除线
        if (disabled) holder.itemRef.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG else holder.itemRef.paint.flags = 0
    }

    /**
     * A disabled item ignores the tap. An item where showDisable() is true shows a toast, and any
     * other item opens the editor.
     */
    override fun onItemClick(holder: ViewHolder, item: GoodsBean, position: Int) {
        val disabled = item.dtime != "0"
        val showDisable = item.showDisable()
        if (!disabled) {
            if (showDisable) ToastUtils.showShort(mContext, R.string.product_disableProductCannotEdit)
            else {
                // goods_id must be non-null here, or the !! throws NullPointerException before the
                // editor starts.
                item.id = item.goods_id!!
                val intent = Intent(mContext, GoodsEditActivity::class.java)
                GsonUtils.getInstance().beanToJson(item)
                // The editor receives only the id under the "goods_id" key, not the whole bean.
                intent.putExtra("goods_id", item.id)
                mContext.startActivity(intent)
            }
        }
    }

    override fun getLayoutId() = R.layout.item_declaration_good

    override fun getHolder(convertView: View) = ViewHolder(convertView)

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.image)
        lateinit var image: FrescoImageView

        @BindView(R.id.shop_id)
        lateinit var shopId: ABCDTextView

        @BindView(R.id.item_ref)
        lateinit var itemRef: TextView

        @BindView(R.id.tv_num)
        lateinit var tvNum: TextView

        @BindView(R.id.unshelf_mark)
        lateinit var unshelf: ImageView

    }
}
