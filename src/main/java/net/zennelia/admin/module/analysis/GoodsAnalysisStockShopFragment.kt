/*
 * Builds one shop's stock page inside the goods analysis screen: a totals row for the shop chosen
 * by the SHOP_POSITION argument, followed by a list of the goods' SKU stock. The content is
 * generated on first lazy load and rebuilt whenever a goods-sent sticky event arrives, but only
 * once the page has been lazily loaded. When both a pager and a valid position are supplied, the
 * inflated view is registered with that pager for the position. The host must be
 * GoodsAnalysisActivity, because generateView casts the context to it.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.wansir.lib.ui.widget.WithoutScrollListView
import gm.android.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.event.GoodsSendEventSticky
import net.zennelia.admin.module.analysis.adapter.StockAdapter
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.ScrollableMeasureHeightViewPager
import net.zennelia.lib.core.bean.Shop
import net.zennelia.admin.util.rxBus.Event

class GoodsAnalysisStockShopFragment(val mViewPager: ScrollableMeasureHeightViewPager? = null) : BaseFragment() {
    /**
     * Stays INVALID_POSITION unless set before onCreateView; while invalid, the view is never
     * registered with the pager.
     */
    var position = AdapterView.INVALID_POSITION

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.fl_container)
    lateinit var mFLContainer: FrameLayout

    lateinit var mGoodsAnalysisActivity: GoodsAnalysisActivity
    private lateinit var shops: List<Shop>

    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.frag_goods_analysis_sale_shop
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Both the position and the pager are required, so a fragment built without a pager simply
        // skips registration.
        if (position != AdapterView.INVALID_POSITION && mViewPager != null) {
            mViewPager.setObjectForPosition(view, position)
        }
        return view
    }

    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreatedMethod(view, savedInstanceState)
        receiveGoodsSendEventStick()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        initViews()
    }

    /**
     * Events that arrive before the page is first shown are ignored here; the build happens later
     * in lazyLoad instead.
     */
    fun refreshViews() {
        if (isLazyLoaded())
            initViews()
    }

    /**
     * Clearing the container first makes repeated calls replace the content instead of stacking
     * copies; the layout's RecyclerView is hidden so only the generated view shows.
     */
    fun initViews() {
        mFLContainer.removeAllViews()
        mRecyclerView.visibility = View.GONE
        mFLContainer.addView(generateView())
    }

    private fun generateView(): View {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mGoodsAnalysisActivity = mContext as GoodsAnalysisActivity
        val contentView = LayoutInflater.from(mContext).inflate(net.zennelia.admin.R.layout.page_adapter_stock, null, false) as LinearLayout
        val bundle = arguments
        if (bundle != null) {
            bundle.getInt(GoodsAnalysisActivity.TAB_POSITION)
            // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the
            // first shop; the position must be within the shops list or the lookup below throws.
            val shopPosition = bundle.getInt(GoodsAnalysisActivity.SHOP_POSITION)
            shops = GoodsManager.getInstance().getShops()
            val shop = shops[shopPosition]
            // When no six-stock SKUs are present, the page stays an empty LinearLayout with no
            // totals and no list.
            if (GoodsManager.getInstance().getGoods().getSixStockSkus() != null) {
                val totalView = LayoutInflater.from(mContext).inflate(net.zennelia.admin.R.layout.layout_anlysis_total, null, false)
                val v1: TextView = totalView.findViewById(net.zennelia.admin.R.id.tv1)
                val v2: TextView = totalView.findViewById(net.zennelia.admin.R.id.tv2)
                val v3: TextView = totalView.findViewById(net.zennelia.admin.R.id.tv3)
                v1.setText(net.zennelia.admin.R.string.Client_product_allNumber)
                // Both totals are looked up by the shop's id, so each page shows figures for its
                // own shop only.
                v2.text = GoodsManager.getInstance().getGoods().shopSalesAll[shop.id]
                v3.text = GoodsManager.getInstance().getGoods().shopSealableStockAll[shop.id]
                totalView.setOnClickListener {
                    mGoodsAnalysisActivity.onGoodsStockClick()
                }
                contentView.addView(totalView)
                val listView = WithoutScrollListView(mContext)
                listView.setAdapter(StockAdapter(mContext, GoodsManager.getInstance().goods, GoodsManager.getInstance().goods.items, shop.id.toString(), GoodsManager.getInstance().goods.colorList))
                listView.dividerHeight = 0
                listView.setSelector(android.R.color.transparent)
                listView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                contentView.addView(listView)
            }
        }
        return contentView
    }


    private fun receiveGoodsSendEventStick() {
        // A sticky subscription, so a fragment created after the event was posted still receives
        // the last one. Only event code 127 triggers a rebuild. Kept with the view's subscriptions,
        // which onDestroyView disposes.
        addDisposable(RxBus.getDefault().toObservableSticky(BaseEventSticky::class.java).subscribeWith(object : OnRxBusCallback<BaseEventSticky<*>>() {
            override fun onResponse(response: BaseEventSticky<*>) {
                if (response.eventCode == Event.EVENT_GOODS_ANALYSIS_SEND_GOODS) {
                    refreshViews()
                }
            }
        }).disposable)
    }

    /**
     * Removes the stored GoodsSendEventSticky when the fragment is destroyed, so subscribers
     * created afterwards are not handed that old event.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().removeStickyEvent(GoodsSendEventSticky::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, after the base class has done its own cleanup.
        setLazyLoadIsFirst()
    }

    companion object {
        @JvmStatic
        fun newInstance(tabPosition: Int, shopPosition: Int, mViewPager: ScrollableMeasureHeightViewPager?): Fragment {
            val bundle = Bundle()
            val fragment = GoodsAnalysisStockShopFragment(mViewPager)
            bundle.putInt(GoodsAnalysisActivity.TAB_POSITION, tabPosition)
            bundle.putInt(GoodsAnalysisActivity.SHOP_POSITION, shopPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
}
