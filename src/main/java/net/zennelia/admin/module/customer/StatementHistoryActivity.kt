/*
 * Shows one customer's statement history as a paged order list, with running totals, a sort
 * spinner and a date range chooser in the list header, and a side drawer of filters. On start the
 * customer id becomes a drawer filter, and the list loads once the filter list for this scene
 * arrives. Pull to refresh, sort changes, date changes and a closed drawer (with filters applied)
 * all call startRefresh, which leads to fresh and a first-page load. Each request map is built by
 * processDateParams from the drawer filters, the client id, the sort keys and the chosen dates.
 * Results come back through loadSuccess, which fills the shared list behind the adapter.
 */
package net.zennelia.admin.module.customer

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import java.math.BigDecimal
import java.util.Date

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.customer.adapter.StatementHistoryAdapter
import net.zennelia.admin.module.customer.presenter.StatementHistoryPresenter
import net.zennelia.admin.module.customer.presenter.StatementHistoryView
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.OrderResponse

/**
 * 对账记录
 */
class StatementHistoryActivity : DrawerBaseActivity<StatementHistoryPresenter>(),
    StatementHistoryView, DateRangeChooseListener {
    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.list)
    lateinit var list: ListView

    lateinit var statementAdapter: StatementHistoryAdapter
    /**
     * Owned by this activity but also held by the adapter, so it is changed in place and never
     * replaced, or the adapter would keep showing the old rows.
     */
    private var data: ArrayList<Order?> = ArrayList()
    lateinit var tvNum: TextView
    lateinit var tvPrice: TextView
    lateinit var dateRangeChooser: DateRangeChooser
    lateinit var mSpinner: Spinner
    /**
     * Sort keys merged into every request; rebuilt on each spinner selection.
     */
    val spinnerParams: HashMap<String, String> = HashMap()
    /**
     * Stays -1 when the intent has no "customer_id" extra, and is then sent as "-1".
     */
    var customerId: Long = -1
    lateinit var mTvFilterTitle: TextView
    /**
     * Starts true, so a load-more gesture before any page has arrived only stops the indicator.
     */
    var isLast = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initDrawerLayout, which puts this id into the drawer filter.
        customerId = intent.getLongExtra("customer_id", -1)
        initDrawerLayout()
        initView()
        spinnerParams["order"] = "ctime"
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        // Nothing is requested here; the first refresh starts in onGetFilterListener once the
        // filters for this scene have loaded.
        create(SceneProtocol.CLIENT_STATEMENT_LIST.biKey, onGetFilterListener)
        registerForContextMenu(list)
    }

    private fun initDrawerLayout() {
        showBottomTab(false)
        val randomParams: MutableMap<String, String> = HashMap(1)
        // For an id of 42 this stores "42"; the appended empty string does not change it.
        randomParams["client_id"] = customerId.toString() + ""
        setFilter(randomParams)
    }

    override fun drawerClosed() {
        // Closing the drawer reloads only when a filter parameter is set, so an untouched drawer
        // costs no request.
        if (isParamsFilter) {
            mRefreshContainer.startRefresh()
        }
    }

    private fun initView() {
        mRefreshContainer.initFloatView()
        initToolBar()
        initHeadView()
        mRefreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                fresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Requests another page only while the last response said more remain.
                if (!isLast) {
                    loadMore()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
        // Runs after initHeadView, so the header is already added when the adapter is set.
        initList()
    }

    private fun initList() {
        // The adapter gets the same list object that loadSuccess clears and fills.
        statementAdapter = StatementHistoryAdapter(this, data)
        list.adapter = statementAdapter
    }

    private fun initToolBar() {
        // 1: drawer locked closed
        drawer.setDrawerLockMode(1)
        mDKToolbar.setLeftIconVisible(false)
        mDKToolbar.setRightSecondIconDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_statement_history))
        // The shortcut to StatementActivity is shown only when AppTypeUtils.isForeign() is false.
        mDKToolbar.setRightSecondIconVisible(!AppTypeUtils.isForeign())
        mDKToolbar.setTitle(R.string.Client_order_checkBill)
        mDKToolbar.setLeftIconListener { drawerStateChange() }
        mDKToolbar.setRightIconListener { finish() }
        mDKToolbar.setRightSecondIconListener { toStatement() }
    }

    private fun toStatement() {
        val intent = Intent(this, StatementActivity::class.java)
        intent.putExtra("customer_id", customerId)
        startActivity(intent)
    }

    private fun initHeadView() {
        val inflater = layoutInflater
        // Inflated with the list as parent but not attached, so the header gets the list's layout
        // params and is added only through addHeaderView.
        val view = inflater.inflate(R.layout.item_activity_statement_history_head, list, false)
        list.addHeaderView(view)
        mTvFilterTitle = view.findViewById<View>(R.id.tv_filter_title) as TextView
        tvNum = view.findViewById<View>(R.id.tv_num) as TextView
        tvPrice = view.findViewById<View>(R.id.tv_price) as TextView
        dateRangeChooser = view.findViewById<View>(R.id.dateRange_chooser) as DateRangeChooser
        dateRangeChooser.setOnDateRangeChooseListener(this)
        mSpinner = view.findViewById<View>(R.id.spinner) as Spinner
        // The labels' order must match the positions handled in spinnerChanged.
        val adapter = ArrayAdapter(this, R.layout.tiem_spinner, R.id.text, spinnerList)
        mSpinner.setAdapter(adapter)
        val dm = resources.displayMetrics
        // Converts 56 dp to pixels, e.g. 112 px at a density of 2.0, so the dropdown opens below
        // the spinner.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, dm)
        mSpinner.setDropDownVerticalOffset(px.toInt())
        mSpinner.setSelection(0)
        mSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                spinnerChanged(position)
                //每次切换排序，刷洗列表
                mRefreshContainer.startRefresh()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
    }

    override fun loadSuccess(response: OrderResponse, first: Boolean) {
        // The first page clears old rows, sets the header title and shows the float count; the
        // totals are rewritten on every page.
        isLast = response.isLast
        if (first) {
            mTvFilterTitle.text = showTitle
            data.clear()
            mRefreshContainer.setFloatNum(response.listNum)
        }
        val total = response.total
        if (total != null) {
            tvNum.text = PrecisionStrategyHelper.stringToString(total.quantity_total, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            tvPrice.text = PrecisionStrategyHelper.stringToString(total.price_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE, true)
        } else {
            tvNum.text = PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            tvPrice.text = PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.PRICE, true)
        }
        endPullToRefresh()
        // A null or empty page adds nothing, but the adapter is still told, as a first page may
        // have cleared the rows.
        if (response.list != null && response.list.size > 0) {
            data.addAll(response.list)
        }
        statementAdapter.notifyDataSetChanged()
    }

    override fun pullToRefresh() {}
    fun fresh() {
        showDrawer()
        // The drawer's current map is written into directly, so the client id and sort keys are
        // added to it before the request.
        val map = processDateParams(currentParams as MutableMap<String, String>)
        if (mPresenter != null) {
            mPresenter!!.load(map as MutableMap<String, String>)
        }
    }

    private fun showDrawer() {
        val shops = getFilterBean("shop_id")
        val users = getFilterBean("add_id")
        // The drawer is unlocked and its icon shown only when neither the shop nor the user filter
        // has more than one option; e.g. three shop options keep it locked.
        if ((shops == null || shops.options.size <= 1) && (users == null || users.options.size <= 1)) {
            // 0: drawer unlocked
            drawer.setDrawerLockMode(0)
            mDKToolbar.setLeftIconVisible(true)
        }
    }

    private fun loadMore() {
        // Uses the same parameters as fresh, so the next page keeps the current filters, sort and
        // dates.
        val map = processDateParams(currentParams as MutableMap<String, String>)
        if (mPresenter != null) {
            mPresenter!!.more(map as MutableMap<String, String>)
        }
    }

    private fun spinnerChanged(position: Int) {
        // Clearing first matters: position 0 sets no "isasc", so a leftover value from an earlier
        // choice would otherwise stay in the map.
        spinnerParams.clear()
        when (position) {
            0 -> {
                //默认排序
                spinnerParams["order"] = "ctime"
            }
            1 -> {
                //交易数量最多
                spinnerParams["order"] = "quantity"
                // "0" is used for the most-first orders and "1" for the least-first ones.
                spinnerParams["isasc"] = "0"
            }
            2 -> {
                //交易数量最少
                spinnerParams["order"] = "quantity"
                spinnerParams["isasc"] = "1"
            }
            3 -> {
                //交易金额最多
                spinnerParams["order"] = "price"
                spinnerParams["isasc"] = "0"
            }
            4 -> {
                //交易金额最少
                spinnerParams["order"] = "price"
                spinnerParams["isasc"] = "1"
            }
        }
    }

    private val spinnerList: ArrayList<String>
        get() {
            val list = ArrayList<String>()
            //默认排序
            list.add(getString(R.string.Sort_tradeDefault))
            //交易数量最多
            list.add(getString(R.string.Sort_tradeNumMax))
            //交易数量最少
            list.add(getString(R.string.Sort_tradeNumMin))
            //交易金额最多
            list.add(getString(R.string.Sort_tradeMax))
            //交易金额最少
            list.add(getString(R.string.Sort_tradeMin))
            return list
        }

    /**
     * Starts the first load only after the filter data has arrived, so the request includes the
     * drawer filters.
     */
    internal var onGetFilterListener: DrawerBaseActivity.OnGetFilterListener = object : DrawerBaseActivity.OnGetFilterListener {
        override fun onSuccess() {
            mRefreshContainer.startRefresh()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_base_content_statement_history
    }

    fun processDateParams(builder: MutableMap<String, String>): Map<String, String> {
        // Order matters: sort keys are put after client_id and override any keys with the same
        // names, then the map goes to the date chooser with "type" as the key name, and its result
        // is what gets sent.
        builder["client_id"] = customerId.toString() + ""
        builder.putAll(spinnerParams)
        return dateRangeChooser.getReqParams(builder, "type")
    }

    override fun onChange(type: Int, start: Date?, end: Date?) {
        // The new dates are not stored here; the refresh reads them again from the chooser in
        // processDateParams.
        mRefreshContainer.startRefresh()
    }

    override fun onDestroy() {
        // Undoes the registerForContextMenu call from onCreate before the base activity tears
        // down.
        unregisterForContextMenu(list)
        super.onDestroy()
    }

    override fun endPullToRefresh() {
        // Stops both the refresh and the load-more indicators, since loadSuccess calls this after
        // either kind of request.
        mRefreshContainer.finishRefreshing()
        mRefreshContainer.finishLoadmore()
    }
}
