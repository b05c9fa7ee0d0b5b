/*
 * Shows goods search results as rows with a picture, reference, price, pack quantity and status
 * marks, and loads them page by page. The search adapter calls getHolder to inflate item_goods and
 * onBindViewHolder to fill each GoodsItemHolder. onSearchClick sends the parameters to
 * presenter.goodSearch. searchResult takes a GoodsResponse, clears the shared list on page 1,
 * appends the rest and stores isLast. Tapping a row hands the goods to
 * PluginCheckHelper.onGoodClick. Tapping its picture opens a single-image browser.
 * goodsShelfEnable decides whether the unshelved mark can appear.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solriro.zennelia.common.kotlinExtend.then
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.goods.GoodsItemHolder
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.GoodsResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response
import java.math.BigDecimal

class GoodsISearch : SearchFunCImpl() {

    private var pluginCheckHelper = PluginCheckHelper()
    /**
     * This is read once, when the instance is built. A plugin state that changes later is not seen
     * until a new instance exists.
     */
    var goodsShelfEnable = DataManager.getInstance().isPluginEnable(128)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        holder as GoodsItemHolder
        val goods: GoodsBean = objects[position] as GoodsBean
        // The row image uses getFixedImageUri with true, while the image tap below uses false.
        val uri = ZenneliaUtil.getFixedImageUri(goods.picUrl, true)
        holder.image.setImageURI(uri)
        holder.itemRef.text = goods.itemRef
        holder.tv1.text = PrecisionStrategyHelper.stringToString(goods.price, BigDecimal.ZERO, PrecisionAndStrategy.PRICE_ORIGINAL, true)
        // Both values pass BigDecimal.ZERO to stringToString. Price uses PRICE_ORIGINAL and pack
        // quantity uses UNIT_QUANTITY, and the trailing flag differs between the two calls.
        holder.tvRight.text = PrecisionStrategyHelper.stringToString(goods.packNum, BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, false)
        holder.shopId.visibility = if (showShopId) View.VISIBLE else View.GONE
        holder.shopId.setTagRadius(4)
        // Only the first element of the goodsShopId JSON array becomes the badge tag. It is set
        // even when showShopId hides the badge.
        holder.shopId.tag = goods.goodsShopId!!.asJsonArray[0].asString
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Repeat taps within the fast-click window are dropped.
                if (AndroidUtil.isFastDoubleClick()) {
                    return
                }
                onGoodsClick(v, goods)
            }

        })
        holder.image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AndroidUtil.isFastDoubleClick()) {
                    return
                }
                FlutterJumpHelper.jumpSingleImageBrowser(v.context,
                        ZenneliaUtil.getFixedImageUri(goods.picUrl, false).toString(), goods.itemRef.then(""))
            }

        })
        // This runs on every bind, so all mark views are reset for recycled holders.
        setHotIcon(holder, goods)
    }

    /**
     * For example, hot and unshelved together: the unshelf image is set first and then
     * overwritten, so the hot icon wins. Disabled alone leaves hotMark GONE and shows only
     * unshelfMark with the disable image. When none of the three apply, marks goes INVISIBLE, so
     * its space is kept.
     */
    private fun setHotIcon(holder: GoodsItemHolder, goods: GoodsBean) {
        val isHot = goods.showHot()
        // The unshelved state only counts when the shelf plugin was enabled at construction.
        val isUnShelf = goods.showUnshelf() && goodsShelfEnable
        val disable = goods.showDisable()
        if (!disable && !isHot && !isUnShelf) {
            holder.marks.visibility = View.INVISIBLE
        } else {
            holder.marks.visibility = View.VISIBLE
            if (isUnShelf) {
                holder.hotMark.setImageResource(R.mipmap.ic_rec_unvisible_tag)
            }
            if (isHot) {
                holder.hotMark.setImageResource(R.mipmap.ic_rec_hot)
            }
            holder.hotMark.visibility = if (isUnShelf || isHot) View.VISIBLE else View.GONE
            holder.unshelfMark.setImageResource(R.mipmap.ic_rec_disable)
            holder.unshelfMark.visibility = if (disable) View.VISIBLE else View.GONE
        }
    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return GoodsItemHolder(inflater.inflate(R.layout.item_goods, parent,
                false))
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        response as GoodsResponse
        // A new search (page 1) replaces the old results; later pages are appended.
        if (page == 1) {
            data.clear()
        }
        isLast = response.isLast
        data.addAll(response.list)
        adapter.notifyDataSetChanged()
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.goodSearch(params)

    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Option_Book_goodsNumber)
    }

    private fun onGoodsClick(v: View, goods: GoodsBean) {
        // The click decision is delegated entirely to PluginCheckHelper, which receives the
        // context, the goods, its isGoodsFromTheMask flag and a null fourth argument.
        if (!pluginCheckHelper.onGoodClick(v.context, goods, goods.isGoodsFromTheMask, null)) {
            return
        }
    }
}
