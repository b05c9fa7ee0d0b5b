/*
 * Runs a goods search with two modes: a plain search that lists item refs, and a purchase-history
 * search for one chosen ref and customer. Tapping a ref row writes "ref(name)" into the search box
 * and sets isHistoryGood. If the next onSearchClick submits that same text, history mode stays on:
 * the "(name)" suffix is cut off, the activity's filter keys are dropped and historyGoodSearch is
 * requested; any other text falls back to presenter.goodSearch. getHolder reads the flag to pick
 * the row layout. isHidePrice must run first, since it supplies the Activity used for navigation
 * and the mode switch.
 */
package net.zennelia.admin.module.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solriro.zennelia.common.utils.BigDecimalUtils
import java.math.BigDecimal
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.module.customer.GoodsHistoryStatisticsActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.GoodsResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

class HistoryGoodsISearch : SearchFunCImpl() {
    /**
     * Text last put into the search box by a ref-row tap; onSearchClick compares the submitted
     * keyword against it.
     */
    var keyWord = ""
    /**
     * Goods name of the tapped ref, used to strip the "(name)" suffix before a history search.
     */
    var name: String? = ""
    /**
     * Set by a ref-row tap or by historyGoodSearch, cleared by any search whose keyword differs
     * from keyWord.
     */
    var isHistoryGood: Boolean = false

    /**
     * When true, the quantity view is hidden and the price view shows the quantity text instead of
     * the price.
     */
    var hidePrice = false
    var mContext: Activity? = null
    var editText: EditText? = null
    var mPresenter: SearchPresenter? = null


    /**
     * Without this call mContext stays null, so detail navigation does nothing and the
     * SearchActivity mode switch is skipped.
     */
    fun isHidePrice(hide: Boolean, context: Activity) {
        hidePrice = hide
        mContext = context
    }

    override fun setHint(etSearch: EditText) {
        editText = etSearch
        etSearch.setHint(R.string.Product_enterNumber)
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        mPresenter = presenter
        // A missing "keyword" entry becomes the text "null" through toString.
        var keyword = params["keyword"].toString()
        // History mode survives only if it was already on and the text is unchanged; editing
        // "A100(Shirt)" to "A101" turns it off.
        isHistoryGood = keyWord == keyword && isHistoryGood
        val oldActivity = mContext
        // The hosting SearchActivity gets the resolved mode before any request is sent.
        if (oldActivity is SearchActivity) {
            oldActivity.changeHistoryGoodMode(isHistoryGood)
        }
        if (isHistoryGood) {
            if (!TextUtils.isEmpty(name)) {
                // strip the trailing "(name)" from the keyword
                val string = "($name)"
                val length = keyword.length
                val length1 = string.length
                // Example: keyword "A100(Shirt)" is 11 chars and "(Shirt)" is 7, so sub is 4 and
                // the ref becomes "A100".
                val sub = length - length1
                keyword = keyword.substring(0, sub)
            }
            if (oldActivity is SearchActivity) {
                val filterParams = oldActivity.filterParams
                if (filterParams != null && filterParams.isNotEmpty()) {
                    // Every key of the activity's filter map is removed, so the history request
                    // carries none of the plain-search filters.
                    for ((key) in filterParams) {
                        params.remove(key)
                    }
                }
            }
            historyGoodSearch(keyword, params)
        } else {
            presenter.goodSearch(params)
        }
    }

    override fun searchResult(
        response: Response,
        data: MutableList<ISearch>,
        adapter: SearchAdapter
    ) {
        // Page 1 starts a fresh result list; later pages append to it.
        if (page == 1) {
            data.clear()
        }

        // Responses of any other type leave the list and isLast untouched.
        if (response is GoodsResponse) {
            isLast = response.isLast
            data.addAll( response.list!! )
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The layout follows the current mode, not the type argument.
     */
    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (isHistoryGood) {
            val view =
                inflater.inflate(R.layout.item_history_goods_detail_content, parent, false)
            holder = HistoryGoodsItemHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_history_goods_search, parent, false)
            holder = ItemRefHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        objects: MutableList<ISearch>,
        listener: SearchAdapter.OnItemClickListener?
    ) {
        // Rows are cast to GoodsBean in both modes.
        val goodsBean = objects[position] as GoodsBean
        if (holder is HistoryGoodsItemHolder) {
            val url = ZenneliaUtil.getFixedImageUri(goodsBean.img, true)
            holder.image.loadView(url)
            holder.itemRef.text = goodsBean.itemRef
            holder.color.text = goodsBean.color
            holder.color.visibility = View.VISIBLE
            val totalQuantity: Double =
                BigDecimalUtils.stringToDoubleNoLimit(goodsBean.total_quantity)
            val totalOneQuantity: Double =
                BigDecimalUtils.stringToDoubleNoLimit(goodsBean.total_one_quantity)
            val formatPricelong: String
            // Equal totals show one figure; otherwise the text is "total(one)", e.g. "12(3)".
            if (totalQuantity == totalOneQuantity) {
                formatPricelong = PrecisionStrategyHelper.stringToString(
                    goodsBean.total_quantity,
                    BigDecimal.ZERO,
                    PrecisionAndStrategy.QUANTITY,
                    true
                )
                holder.tvRight.text = formatPricelong
            } else {
                formatPricelong = String.format(
                    "%s(%s)", PrecisionStrategyHelper.stringToString(
                        goodsBean.total_quantity,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.QUANTITY,
                        true
                    ), PrecisionStrategyHelper.stringToString(
                        goodsBean.total_one_quantity,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.QUANTITY,
                        true
                    )
                )
                holder.tvRight.text = formatPricelong
            }
            // INVISIBLE hides the quantity but keeps its space in the row.
            holder.tvRight.visibility = if (hidePrice) View.INVISIBLE else View.VISIBLE
            holder.tv_price.text = if (hidePrice) holder.tvRight.text
                .toString() else PrecisionStrategyHelper.stringToString(
                goodsBean.price,
                BigDecimal.ZERO,
                PrecisionAndStrategy.PRICE
            )
            holder.tvRight.setTextColor(Color.BLACK)
            // A row tap opens the history statistics screen for this goods item.
            holder.itemView.setOnClickListener { v: View? ->
                toGoodDetail(
                    goodsBean
                )
            }
            // An image tap opens the image browser with this single image, the item ref and index
            // 0.
            holder.image.setOnClickListener { v ->
                val images: MutableList<String> = ArrayList()
                images.add(
                    ZenneliaUtil.getFixedImageUri(goodsBean.img, false)
                        .toString()
                )
                FlutterJumpHelper.jumpImageBrowser(
                    v.context,
                    images,
                    goodsBean.itemRef!!,
                    0
                )
            }
        } else if (holder is ItemRefHolder) {
            val itemRef = goodsBean.itemRef
            if (holder.textview != null) {
                holder.textview.text = itemRef
            }
            if (holder.textview != null) {
                holder.textview.setOnClickListener { v: View? ->
                    if (AndroidUtil.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    if (editText != null) {
                        // The text is "ref(name)" when a name exists, otherwise just the ref;
                        // setting isHistoryGood means the next search click with this text runs
                        // historyGoodSearch.
                        keyWord = if (TextUtils.isEmpty(goodsBean.name)) itemRef!! else "$itemRef(${goodsBean.name})"
                        name = goodsBean.name
                        isHistoryGood = true
                        editText?.setText(keyWord)
                        editText?.setSelection(keyWord.length)
                    }
                }
            }
        }
        // The holder is marked non-recyclable, so RecyclerView will not reuse it for another
        // position.
        holder.setIsRecyclable(false)
    }

    private fun toGoodDetail(goodsBean: GoodsBean) {
        val intent = Intent(mContext, GoodsHistoryStatisticsActivity::class.java)
        val bundle = Bundle()
        // The bundle is passed under "goods_info" with the inherited customerId and a fixed
        // shop_id of -1.
        bundle.putLong("client_id", customerId)
        bundle.putString("sku_id", goodsBean.sku_id)
        bundle.putLong("shop_id", -1L)
        bundle.putString("item_ref", goodsBean.itemRef)
        intent.putExtra("goods_info", bundle)
        mContext?.startActivity(intent)
    }

    /**
     * Runs only after onSearchClick has stored a presenter; it swaps the keyword for client_id and
     * item_ref before requesting history data.
     */
    private fun historyGoodSearch(item_ref: String, params: MutableMap<String, String>) {
        if (mPresenter != null) {
            isHistoryGood = true
            params["client_id"] = customerId.toString()
            params["item_ref"] = item_ref
            params.remove("keyword")
            mPresenter?.historyGoodSearch(params)
        }
    }
}
