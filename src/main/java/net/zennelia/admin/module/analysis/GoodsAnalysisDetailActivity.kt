/*
 * Shows a paged goods-analysis detail list whose column headings, request logic and row handling
 * depend on the intent action that opened the screen. onCreate first packs the intent extras into
 * an Arguments object. It then resolves the shop name, subscribes to date-change events and picks
 * an IAnalysisDetailHandler, then starts the first refresh. Pull-to-refresh and load-more call the
 * handler's doRequest. Results come back through onDataRefresh, which records the loaded page and
 * passes the response to the handler. Because the handler is created in judgeAction, every later
 * delegation depends on that step having matched a known action.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import butterknife.BindView

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.event.DateChangeEventSticky
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.functions.RxConsumer
import net.zennelia.admin.widget.refreshLayout.RefreshConfig
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Response
import net.zennelia.admin.util.rxBus.Event

class GoodsAnalysisDetailActivity : MvpBaseActivity<GoodsAnalysisDetailPresenter?>()
    , AdapterView.OnItemClickListener, GoodsAnalysisDetailPresenter.GoodsAnalysisDetailView {
    @BindView(R.id.tv_shop_name_time)
    lateinit var mTvShopNameTime: TextView

    @BindView(R.id.tv_total_left)
    lateinit var mTvTotalLeft: TextView

    @BindView(R.id.tv_total_right)
    lateinit var mTvTotalRight: TextView

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.tv1)
    lateinit var tv1: TextView

    @BindView(R.id.tv2)
    lateinit var tv2: TextView

    @BindView(R.id.tv3)
    lateinit var tv3: TextView

    @BindView(R.id.tv4)
    lateinit var tv4: TextView

    @BindView(R.id.head)
    lateinit var head: LinearLayout

    @BindView(R.id.list)
    lateinit var list: ListView

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    /**
     * Built once in onCreate from the intent extras and later changed in place by the shop lookup
     * and by date-change events.
     */
    internal lateinit var arguments: Arguments
    internal var clientShowType = ClientShowMode.All
    internal var adapter: BaseAdapter? = null
    /**
     * When true, load-more does not request anything and only closes the load-more indicator.
     */
    internal var isLast = false
    lateinit var refreshConfig: RefreshConfig
    /** The page of the last result shown; load-more moves past it only once it has come. */
    private var loadedPage = 0
    /**
     * Stays null for an action that judgeAction does not recognise, so every call guarded by a
     * null check here is skipped.
     */
    internal var handler: net.zennelia.admin.module.analysis.IAnalysisDetailHandler? = null
    /**
     * Numeric code chosen by judgeAction: 1 sales, 2 purchase, 3 client, 4 supplier, 5 staff.
     */
    internal var currentType = 0
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            // The display id is chosen in order of precedence: a supplier pair's second value,
            // then a VIP level pair's second value, then the plain middle_name extra.
            var middleName: String? = null
            if (intent.hasExtra("middle_name")) {
                middleName = intent.getStringExtra("middle_name")
            }
            var skuId: String? = null
            if (intent.hasExtra("sku_id")) {
                skuId = intent.getStringExtra("sku_id")
            }
            var vipLevel: Pair<String, String>? = null
            if (intent.hasExtra("client_vip_level")) {
                vipLevel = intent.getSerializableExtra("client_vip_level") as Pair<String, String>
            }
            if (vipLevel != null) {
                middleName = vipLevel.second
            }
            var clientId: Pair<String, String>? = null
            if (intent.hasExtra("supplier_id")) {
                clientId = intent.getSerializableExtra("supplier_id") as Pair<String, String>
            }
            val id = if (clientId != null) clientId.second else middleName
            var staffId: Pair<String, String>? = null
            if (intent.hasExtra("STAFF_ID")) {
                staffId = intent.getSerializableExtra("STAFF_ID") as Pair<String, String>
            }
            val title = intent.getStringExtra("title")
            val goodsId = intent.getStringExtra("good_id")
            val shopId = intent.getLongExtra("shop_id", 0)
            // Every opening starts with the time parameters set to all; a date-change event can
            // replace them later.
            val timeParam: Map<String, String> = mapOf(
                "type" to "all"
            )
            arguments = Arguments(
                title,
                goodsId,
                shopId,
                id,
                timeParam,
                skuId,
                getIntent().action,
                vipLevel,
                clientId,
                staffId
            )
        }
        // These calls depend on each other's order: the shop name must be known before a date
        // event writes the header text, and judgeAction inside initToolbar must create the handler
        // before initViews delegates to it.
        getShopName()
        receiveDateChangeEvent()
        initToolbar()
        initViews()
        refreshConfig = refreshContainer.refreshConfig
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        refreshContainer.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                // A refresh starts again from the first page, so results from earlier load-more
                // calls are not carried forward.
                refreshContainer.refreshConfig.resetPagerIndex()
                if (handler != null) {
                    handler!!.doRequest(true)
                }
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {  //load more
                if (!isLast) {
                    // A page that failed to come is asked for again rather than skipped.
                    if (refreshConfig.pagerIndex == loadedPage) {
                        refreshConfig.incrementAndGetPagerIndex()
                    }
                    if (handler != null) {
                        handler!!.doRequest(false)
                    }
                } else {
                    refreshContainer.finishLoadmore()
                }
            }
        })
    }

    /**
     * Scans every cached shop, so if more than one shop has the same id, the last match sets the
     * name. If nothing matches, shopName keeps its previous value.
     */
    private fun getShopName() {
        val shops = DataManager.getInstance().shops
        val len = shops.size
        for (i in 0 until len) {
            if (shops[i].id == arguments.shopId) {
                arguments.shopName = shops[i].name
            }
        }
    }

    private fun receiveDateChangeEvent() {
        val eventFlowable = RxBus.getDefault().toObservableSticky(
            DateChangeEventSticky::class.java
        )
            .subscribe(object : RxConsumer<DateChangeEventSticky<*>>() {
                override fun call(eventSticky: DateChangeEventSticky<*>) {
                    // Only goods-analysis date changes are handled; any other sticky event with a
                    // different code is ignored.
                    if (eventSticky.eventCode == Event.EVENT_GOODS_ANALYSIS_DATE_CHANGE) {
                        // The first element holds the new time parameters for requests, and the
                        // second holds the range text shown to the user. For example, shop "A"
                        // with no colorName and range "R" gives "A·R".
                        val tuple2 = eventSticky.data as Tuple2<Map<String, String>, String>
                        arguments.timeType = tuple2._1
                        val startEndTime = tuple2._2
                        mTvShopNameTime.text = arguments.shopName + "·" + (if (arguments.colorName != null) arguments.colorName + "·" else "") + startEndTime
                    }
                }
            })
        // The subscription is stored with the activity's other subscriptions.
        subscriptions.add(eventFlowable)
    }

    private fun initToolbar() {
        if (!TextUtils.isEmpty(arguments.titleString)) {
            mDKToolbar.setTitle(arguments.titleString)
        }
        judgeAction()
        if (handler != null) {
            handler!!.initToolbar()
        }
    }

    /**
     * Sets the column headings, the type code and the handler for each action. The client and
     * supplier actions leave tv2's text unchanged.
     */
    private fun judgeAction() {
        when (arguments.action) {
            "view.sales.goods.analysis.detail" -> {
                tv1.setText(R.string.Option_standard)
                tv2.setText(R.string.Price)
                tv3.setText(R.string.Sales)
                tv4.setText(R.string.date)
                currentType = 1
                handler = TradingAnalysisHandler(mPresenter!!, this)
            }
            "view.purchase.goods.analysis.detail" -> {
                tv1.setText(R.string.Option_standard)
                tv2.setText(R.string.Price)
                tv3.setText(R.string.Product_purchaseNumber)
                tv4.setText(R.string.date)
                currentType = 2
                handler = TradingAnalysisHandler(mPresenter!!, this)
            }
            "view.staff.analysis.detail" -> {
                tv1.setText(R.string.Color)
                tv2.setText(R.string.Price)
                tv3.setText(R.string.Sales)
                tv4.setText(R.string.date)
                currentType = 5
                handler = StaffAnalysisHandler(mPresenter!!, this)
            }
            "view.client.goods.analysis.detail" -> {
                tv1.setText(R.string.Client)
                tv3.setText(R.string.Purchases)
                tv4.setText(R.string.date)
                currentType = 3
                handler = ClientAnalysisHandler(mPresenter!!, this)
            }
            "view.supplier.goods.analysis.detail" -> {
                tv1.setText(R.string.Client_supplierClient)
                tv3.setText(R.string.Supply_quantity)
                tv4.setText(R.string.date)
                currentType = 4
                handler = ClientAnalysisHandler(mPresenter!!, this)
            }
        }
        // Starts a refresh even when no action matched. In that case handler is null, so the
        // refresh listener sends no request.
        loadData()
    }

    private fun loadData() {
        refreshContainer.startRefresh()
    }

    private fun initViews() {
        if (handler != null) {
            handler!!.initView()
        }
        // Attaches whatever adapter is set at this point. That is after the handler's initView has
        // run, because judgeAction has already executed.
        list.setAdapter(adapter)
        list.onItemClickListener = this
    }

    public override fun getLayoutId(): Int {
        return R.layout.activity_goods_analysis_detail
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (handler != null) {
            handler!!.onItemClick(position)
        }
    }

    override fun onDataRefresh(response: Response, type: Int) {
        // Records the page that has actually arrived. onLoadMore compares this value with the
        // current index before moving on.
        loadedPage = refreshConfig.pagerIndex
        if (handler != null) {
            handler!!.updateView(response, type)
        }
    }

    public override fun pullUpToRefresh() {}
    /**
     * Closes both the refresh and load-more indicators, because this callback does not say which
     * of the two was running.
     */
    override fun endPullUpToRefresh() {
        refreshContainer.finishRefreshing()
        refreshContainer.finishLoadMore()
    }
}
