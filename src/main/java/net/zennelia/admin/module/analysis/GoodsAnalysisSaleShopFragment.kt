/*
 * Shows one shop's goods analysis as a list whose adapter class depends on the tab position stored
 * in the fragment's arguments. newInstance puts the tab and shop positions into the arguments.
 * onCreateView registers the view with the optional pager, and lazyLoad builds the layout manager
 * and one adapter from GoodsManager's shops and goods. A bus event with code
 * EVENT_GOODS_ANALYSIS_SEND_GOODS refreshes that adapter, but only after the lazy load has
 * happened. onDestroyView drops the cached adapters, and onDestroy removes the sticky
 * GoodsSendEventSticky from the bus.
 */
package net.zennelia.admin.module.analysis

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import gm.android.admin.R

import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.event.GoodsSendEventSticky
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisClientAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisSaleAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisSixStockAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisStaffAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisTranslateAdapter
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.ScrollableMeasureHeightViewPager
import net.zennelia.lib.core.bean.Shop
import net.zennelia.admin.util.rxBus.Event

@SuppressLint("ValidFragment")
class GoodsAnalysisSaleShopFragment(val mViewPager: ScrollableMeasureHeightViewPager? = null) : BaseFragment() {

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    private var goodsAnalysisSaleAdapter: GoodsAnalysisSaleAdapter? = null
    private var goodsAnalysisStaffAdapter: GoodsAnalysisStaffAdapter? = null
    private var goodsAnalysisClientAdapter: GoodsAnalysisClientAdapter? = null
    private var goodsAnalysisSixStockAdapter: GoodsAnalysisSixStockAdapter? = null
    private var goodsAnalysisTranslateAdapter: GoodsAnalysisTranslateAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var shops: List<Shop>
    /**
     * The value -1 means no tab index was assigned from outside, and then onCreateView skips the
     * pager registration.
     */
    var position = -1
    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.frag_goods_analysis_sale_shop
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // For example, with position 2 and a pager present, the inflated view is stored for index
        // 2. With position -1, or with no pager, nothing is stored, but the view is still
        // returned.
        if (position != -1) {
            mViewPager?.setObjectForPosition(view, position) //找到tab对应的view
        }
        return view
    }

    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreatedMethod(view, savedInstanceState)
        // The subscription is made when the view is created rather than in lazyLoad, so events can
        // arrive before the first load. refreshViews ignores those events.
        receiveGoodsSendEventStick()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        initViews()
    }

    private fun refreshViews() {
        // The initial build belongs to lazyLoad, so an event that arrives earlier does not create
        // the adapters ahead of time.
        if (isLazyLoaded()) {
            initViews()
        }
    }

    fun initViews() {
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so arguments without these entries behave
            // as tab 0 at shop 0.
            val tabPosition = it.getInt(GoodsAnalysisActivity.TAB_POSITION)
            val shopPosition = it.getInt(GoodsAnalysisActivity.SHOP_POSITION)

            // The shop position is used as an index into this list, so it must be below shops.size
            // when an adapter is first created. Otherwise the lookup throws
            // IndexOutOfBoundsException.
            shops = GoodsManager.getInstance().shops
            // The layout manager is attached once per view and reused across refreshes.
            if (linearLayoutManager == null) {
                linearLayoutManager = LinearLayoutManager(activity)
                mRecyclerView.layoutManager = linearLayoutManager
            }
            // Tabs map to adapters like this: 0 or 2 to sale, 1 to staff, 3 or 4 to client, and 6
            // to translate. Any other value, such as 5 or -1, falls to the six-stock adapter.
            if (tabPosition == 0 || tabPosition == 2) {
                // Each adapter is created once per view and keeps the shop id and tab position it
                // was built with. Later refreshes only swap in the current goods and redraw.
                if (goodsAnalysisSaleAdapter == null) {
                    // Every adapter gets the same inputs: the current goods, the id of the
                    // selected shop and the tab number. While the arguments stay the same, each
                    // call takes the same branch, so only one of the five adapter fields is
                    // filled.
                    goodsAnalysisSaleAdapter = GoodsAnalysisSaleAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                    mRecyclerView.adapter = goodsAnalysisSaleAdapter
                } else {
                    // A refresh replaces only the goods list. The shop id keeps the value given
                    // when the adapter was built, even if GoodsManager's shops have changed since
                    // then.
                    goodsAnalysisSaleAdapter?.goods = GoodsManager.getInstance().goods
                    goodsAnalysisSaleAdapter?.refreshView()
                }
            } else if (tabPosition == 3 || tabPosition == 4) {
                if (goodsAnalysisClientAdapter == null) {
                    goodsAnalysisClientAdapter = GoodsAnalysisClientAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                    mRecyclerView.adapter = goodsAnalysisClientAdapter
                } else {
                    goodsAnalysisClientAdapter?.goods = GoodsManager.getInstance().goods

                    goodsAnalysisClientAdapter?.refreshView()
                }
            } else if (tabPosition == 1) {
                if (goodsAnalysisStaffAdapter == null) {
                    goodsAnalysisStaffAdapter = GoodsAnalysisStaffAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                    mRecyclerView.adapter = goodsAnalysisStaffAdapter
                } else {
                    goodsAnalysisStaffAdapter?.goods = GoodsManager.getInstance().goods

                    goodsAnalysisStaffAdapter?.refreshView()
                }
            } else if (tabPosition == 6) {
                if (goodsAnalysisTranslateAdapter == null) {
                    goodsAnalysisTranslateAdapter = GoodsAnalysisTranslateAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                    mRecyclerView.adapter = goodsAnalysisTranslateAdapter
                } else {
                    goodsAnalysisTranslateAdapter?.goods = GoodsManager.getInstance().goods
                    goodsAnalysisTranslateAdapter?.refreshView()
                }
            } else {
                // This branch is the fallback for every tab number not matched above.
                if (goodsAnalysisSixStockAdapter == null) {
                    goodsAnalysisSixStockAdapter = GoodsAnalysisSixStockAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                    mRecyclerView.adapter = goodsAnalysisSixStockAdapter
                } else {
                    goodsAnalysisSixStockAdapter?.goods = GoodsManager.getInstance().goods
                    goodsAnalysisSixStockAdapter?.refreshView()
                }
            }
        }

    }

    private fun receiveGoodsSendEventStick() {
        // Kept with the view's subscriptions, which onDestroyView disposes.
        addDisposable(RxBus.getDefault()
                .toObservableSticky(BaseEventSticky::class.java)
                .subscribeWith(object : OnRxBusCallback<BaseEventSticky<*>>() {
                    override fun onResponse(response: BaseEventSticky<*>) {
                        val eventCode = response.eventCode
                        // Sticky events with any other code are received but ignored.
                        if (eventCode == Event.EVENT_GOODS_ANALYSIS_SEND_GOODS) {
                            refreshViews()
                        }
                    }
                }).disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only when the fragment itself is destroyed, not when just its view is. The
        // stored event therefore stays on the bus across view recreation and is removed only here.
        RxBus.getDefault().removeStickyEvent(GoodsSendEventSticky::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setLazyLoadIsFirst()
        // The layout manager and adapter were set on the old list; dropping them lets lazyLoad
        // build them again for the new one.
        linearLayoutManager = null
        goodsAnalysisSaleAdapter = null
        goodsAnalysisStaffAdapter = null
        goodsAnalysisClientAdapter = null
        goodsAnalysisSixStockAdapter = null
        goodsAnalysisTranslateAdapter = null
    }

    companion object {
        @JvmStatic
        fun newInstance(tabPosition: Int, shopPosition: Int, mViewPager: ScrollableMeasureHeightViewPager?): Fragment {
            // The positions go into the arguments, which initViews reads. The pager is passed
            // through the constructor instead, because it cannot be stored in a Bundle.
            val args = Bundle()
            val fragment = GoodsAnalysisSaleShopFragment(mViewPager)
            args.putInt(GoodsAnalysisActivity.TAB_POSITION, tabPosition)
            args.putInt(GoodsAnalysisActivity.SHOP_POSITION, shopPosition)
            fragment.arguments = args
            return fragment
        }
    }
}
