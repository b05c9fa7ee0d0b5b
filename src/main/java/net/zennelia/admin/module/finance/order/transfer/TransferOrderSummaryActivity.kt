/*
 * Shows a paged list of per-product transfer figures, in either the transfer-out or the
 * transfer-in variant chosen by an intent flag, with a sort spinner, a date range chooser and a
 * drawer filter. Every reload or page request is built by paramsBuilder, which merges the current
 * filter params, the selected sort keys, the date range and an order type, then goes to the
 * presenter's load with a reload flag. Results come back through onLoadData, and endPullToRefresh
 * stops both refresh indicators. The intent extras are read in onCreate before the toolbar and
 * views are set up, because both depend on isTransferOut and dateRangeData. Tapping a row posts
 * the goods id on the bus and opens a goods detail screen.
 */
package net.zennelia.admin.module.finance.order.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import java.util.Date

import net.zennelia.admin.R
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser
import net.zennelia.admin.widget.daterangechooser.DateRangeData
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.TransferOrderProductBean

//调拨明细-商品维度
class TransferOrderSummaryActivity : DrawerBaseActivity<TransferOrderSummaryPresenter>(), TransferOrderSummaryView, DateRangeChooseListener {
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer


    @BindView(R.id.spinner)
    lateinit var mSpinner: Spinner

    @BindView(R.id.tv_filter_title)
    lateinit var mTvFilterTitle: TextView

    @BindView(R.id.layout_head)
    lateinit var headLayout: LinearLayout

    @BindView(R.id.layout_title)
    lateinit var titleLayout: TransferOrderProductTitleView

    @BindView(R.id.date_chooser)
    lateinit var dateRangeChooser: DateRangeChooser
    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    /**
     * Created in initRecyclerView, so onLoadData must not run before initView has finished.
     */
    lateinit var transferOrderAdapter: TransferOrderAdapter
    /**
     * Set from the last onLoadData call; while true, pull-up finishes load-more at once instead of
     * asking the presenter for another page.
     */
    private var isLast: Boolean = false
    /**
     * Chooses the toolbar title, the column titles, the filter key, the order_type value and the
     * detail screen's action and client_type.
     */
    private var isTransferOut: Boolean = false
    /**
     * Taken from the intent and passed to the date chooser; a missing extra gives null here.
     */
    private var dateRangeData: DateRangeData? = null
    /**
     * Holds only the sort keys of the current spinner choice and is cleared on every change, so
     * keys from a previous choice never remain.
     */
    private val spinnerParams: HashMap<String, String> = HashMap()

    /**
     * Passed to create() with the filter key; its success callback starts a refresh so the list
     * loads with the filter in place.
     */
    internal var onGetFilterListener: OnGetFilterListener = object : OnGetFilterListener {
        override fun onSuccess() {
            refreshContainer.startRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTransferOut = intent.getBooleanExtra(IS_TRANSFER_OUT, false)
        dateRangeData = intent.getSerializableExtra(DATE_RANGE_USE_DATA) as DateRangeData?

        initToolBar()
        initView()
    }

    override fun drawerClosed() {
        // Reloads on drawer close only when isParamsFilter is true, so closing the drawer without
        // that flag does not reload the list.
        if (isParamsFilter) {
            refreshContainer.startRefresh()
        }
    }

    /**
     * Any date change, whatever its type or bounds, reloads from the first page; the new range is
     * read from the chooser inside paramsBuilder.
     */
    override fun onChange(type: Int, start: Date?, end: Date?) {
        refresh()
    }

    /**
     * On a reload the filter title and the floating count are reset, and the adapter replaces its
     * rows instead of appending them; later pages only append and update isLast.
     */
    override fun onLoadData(transferOrderProductBeanList: List<TransferOrderProductBean>, isReload: Boolean, isLast: Boolean, listNum: Int) {
        if (isReload) {
            mTvFilterTitle.text = showTitle
            refreshContainer.setFloatNum(listNum)
        }

        this.isLast = isLast

        transferOrderAdapter.addTransferOrderList(transferOrderProductBeanList, isReload)
    }

    override fun endPullToRefresh() {
        refreshContainer.finishLoadMore()
        refreshContainer.finishRefreshing()
    }

    //初始化View
    private fun initView() {
        // Spinner and date chooser are wired before the refresh layout, and the filter is created
        // last, so its success callback finds the refresh container ready.
        initDrawerLayout()
        initSpinner()
        initDateRange()
        initRecyclerView()
        initRefreshLayout()
        create(setCurrentKey(), onGetFilterListener)


        titleLayout.setTitle(mPresenter.showMoreStockInfoEnable, isTransferOut)
    }

    private fun initDrawerLayout() {
        showBottomTab(false)
    }

    /**
     * The filter key follows the same out/in flag as the title, so each variant keeps its own
     * filter state.
     */
    private fun setCurrentKey() = if (isTransferOut) SceneProtocol.TRANSFER_OUT_PRODUCT.biKey else SceneProtocol.TRANSFER_IN_PRODUCT.biKey

    //初始化RecyclerView
    private fun initRecyclerView() {
        transferOrderAdapter = TransferOrderAdapter(this, isTransferOut)
        transferOrderAdapter.setListener(object : TransferOrderAdapter.OnTransferOrderProductClickListener {
            override fun onItemClick(goodsId: String?) {
                // Both branches post event 119 with the goods id and a contains_finish value
                // derived from the current request params, then start the same detail screen. Only
                // the intent action and client_type differ: shipping with 2 for transfer out,
                // receiving with 1 for transfer in.
                if (isTransferOut) {
                    //商品在途明细 - 调出
                    val intent = Intent(mContext, ShippingGoodsDetailActivity::class.java)
                    intent.action = "part.shipping.manage"
                    //发送商品id
                    RxBus.getDefault().postSticky(BaseEventSticky<Any>(119, ParamsBuilder().put("goods_id", goodsId).put("client_type", 2).put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilder.build())).build()))
                    startActivity(intent)
                } else {
                    //商品在途明细 - 调入
                    val intent = Intent(mContext, ShippingGoodsDetailActivity::class.java)
                    intent.action = "part.receiving.manage"
                    //发送商品id
                    RxBus.getDefault().postSticky(BaseEventSticky<Any>(119, ParamsBuilder().put("goods_id", goodsId).put("client_type", 1).put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilder.build())).build()))
                    startActivity(intent)
                }
            }
        })
        recyclerView.addItemDecoration(LineDivider(mContext, 1))
        recyclerView.adapter = transferOrderAdapter
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_transfer_order_product_content
    }

    private fun initDateRange() {
        // View type 3 is passed to the chooser as it stands.
        dateRangeChooser.setViewType(3)
        dateRangeChooser.setDateRangeData(dateRangeData)
        dateRangeChooser.setOnDateRangeChooseListener(this)
    }

    //初始化toolBar
    @SuppressLint("WrongConstant")
    private fun initToolBar() {
        mDKToolbar.setTitle(if (isTransferOut) R.string.transfer_out_product else R.string.transfer_in_product)
        // The left icon opens the filter drawer and the right icon closes this screen.
        mDKToolbar.setLeftIconListener(View.OnClickListener {
            drawer.openDrawer(Gravity.START)
        })

        mDKToolbar.setRightIconListener(View.OnClickListener {
            finish()
        })

        mDKToolbar.setRightSecondIconListener(View.OnClickListener {
            // Fast double taps are ignored so only one search screen opens. The current filter
            // params go to it as JSON, with the filter title.
            if (!AndroidUtil.isFastDoubleClick()) {
                val intent = Intent(mContext, SearchActivity::class.java)
                intent.action = "goods.search"
                intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(currentParams))
                intent.putExtra("search_filter_title", showTitle)
                mContext.startActivity(intent)
            }
        })
    }

    //初始化刷新布局
    private fun initRefreshLayout() {
        refreshContainer.initFloatView()
        refreshContainer.setTargetView(recyclerView)
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When the last page is already loaded, finishing load-more here keeps the footer
                // from spinning with no request behind it.
                if (!isLast) {
                    loadMore()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
    }

    //初始化筛选框
    private fun initSpinner() {
        val mSpinnerArrays = ArrayAdapter(mContext, R.layout.tiem_spinner, spinnerArray)
        mSpinner.adapter = mSpinnerArrays

        val r = this.resources
        // 56dp is converted to pixels for the current screen, for example 168px at a density of 3,
        // so the dropdown opens that far below the spinner.
        val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, r.displayMetrics).toInt()
        mSpinner.dropDownVerticalOffset = offset
        mSpinner.setSelection(0)
        mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            // Every selection rebuilds the sort keys first and then starts a refresh, so the
            // reload always uses the new order.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                spinnerChanged(position)
                refreshContainer.startRefresh()
            }
        }
    }

    //排序选项
    private val spinnerArray: List<String>
        get() {
            val list = ArrayList<String>()

            // Always six entries, matching positions 0 to 5 in spinnerChanged. Only the first two
            // labels depend on showMoreStockInfoEnable, and both still sort by stock_num.
            if (mPresenter.showMoreStockInfoEnable) {
                list.add(getString(R.string.Product_instoreStockNumberMost))
                list.add(getString(R.string.Product_storeLeast))
            } else {
                list.add(getString(R.string.Product_stockUp))
                list.add(getString(R.string.Product_stockLeast))
            }
            list.add(getString(R.string.Sort_receivedMax))
            list.add(getString(R.string.Sort_receivedMin))
            list.add(getString(R.string.Sort_unreceivedMax))
            list.add(getString(R.string.Sort_unreceivedMin))
            return list
        }

    /**
     * A position outside 0 to 5 leaves spinnerParams empty, so the request carries no order or
     * isasc keys.
     */
    private fun spinnerChanged(position: Int) {
        spinnerParams.clear()
        when (position) {
            0 -> {//可用库存倒序
                spinnerParams["order"] = "stock_num"
                spinnerParams["isasc"] = "0"
            }
            1 -> {//可用库存正序
                spinnerParams["order"] = "stock_num"
                spinnerParams["isasc"] = "1"
            }
            2 -> {//已收数量倒叙
                spinnerParams["order"] = "shipped_num"
                spinnerParams["isasc"] = "0"
            }
            3 -> {//已收数量正序
                spinnerParams["order"] = "shipped_num"
                spinnerParams["isasc"] = "1"
            }
            4 -> {//未收数量倒序
                spinnerParams["order"] = "unshipped_num"
                spinnerParams["isasc"] = "0"
            }
            5 -> {//未收数量正序
                spinnerParams["order"] = "unshipped_num"
                spinnerParams["isasc"] = "1"
            }
        }
    }

    private fun refresh() {
        // Both refresh and loadMore build a fresh parameter set, so the sort, date and filter
        // choices made at that moment always apply.
        mPresenter.load(true, paramsBuilder)
    }

    private fun loadMore() {
        mPresenter.load(false, paramsBuilder)
    }

    private val paramsBuilder: ParamsBuilder
        get() {
            // The sort keys are added after the filter params, so they override any order or isasc
            // keys that currentParams already holds.
            val params = currentParams
            params.putAll(spinnerParams)
            val builder = ParamsBuilder()
            builder.append(params)
            // Date keys are added after the merged map and order_type is added last. For example,
            // transfer out with spinner position 3 yields order=shipped_num, isasc=1 and
            // order_type=7; transfer in gives order_type=2.
            dateRangeChooser.getReqParams(builder, "date_type")
            builder.put("order_type", if (isTransferOut) 7 else 2)
            return builder

        }

    override fun pullToRefresh() {
    }

    companion object {
        const val IS_TRANSFER_OUT = "is_transfer_out"
        const val DATE_RANGE_USE_DATA = "date_range_use_data"

        /**
         * Starts this screen with the flag stored under IS_TRANSFER_OUT and the date range that
         * onCreate reads back.
         */
        fun getInstance(context: Context, isTransferIn: Boolean, dateRangeData: DateRangeData) {
            val intent = Intent(context, TransferOrderSummaryActivity::class.java)
            intent.putExtra(IS_TRANSFER_OUT, isTransferIn)
            intent.putExtra(DATE_RANGE_USE_DATA, dateRangeData)
            context.startActivity(intent)
        }
    }
}
