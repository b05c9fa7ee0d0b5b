/*
 * Shows a paged list of reservation or shipment goods under a header that holds totals, a sort
 * spinner, a date range chooser and a drawer filter title. onViewCreated finds the refresh
 * container, then afterOnCreate reads the fragment arguments, builds GoodsManageData for the
 * action string and calls initView, which inflates the header, binds ViewHolder to it and wires
 * refresh, load-more, click and spinner listeners. Subclasses supply refresh, loadMore, search and
 * itemClick; paramsBuilds assembles request parameters from the filter, orderMap, the date range
 * and the page index. Results come back through refresh(response) and loadMoreList(response),
 * which fill the header totals and the list. The action string decides which totals, colours and
 * stock column appear.
 */
package net.zennelia.admin.module.reservation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.legacy.widget.Space

import butterknife.BindView
import butterknife.ButterKnife

import com.solriro.zennelia.common.utils.BigDecimalUtils

import io.flutter.plugin.common.MethodChannel

import java.math.BigDecimal
import java.util.Date

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.IPresenter
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.goods.GoodsEditActivity
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.module.reservation.adapter.BaseReservationAdapter
import net.zennelia.admin.module.reservation.config.GoodsManageData
import net.zennelia.admin.module.reservation.config.GoodsManageFactory
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.refreshLayout.RefreshUtils
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.constant.Request

abstract class BaseReservationFragment<T : IPresenter<*>>  : MvpBaseFragment<T>(), ReservationPresenter.ReservationView, DateRangeChooseListener {
    /**
     * Found in onViewCreated before anything else uses it; every later use goes through a
     * null-safe call.
     */
    var mRefreshContainer: RefreshContainer? = null
    /**
     * Sort parameters for the request. Each spinner choice writes two entries, keyed by that
     * entry's order and isasc names, and overwrites any entry with the same key; paramsBuilds
     * appends the whole map.
     */
    val orderMap = hashMapOf<String, String>()

    /**
     * Bound to the inflated list header in initView, so its views live inside the ListView header,
     * not in the fragment layout.
     */
    lateinit var holder: ViewHolder

    var filterAdapter: BaseDrawerAdapter? = null

    @BindView(R.id.list)
    lateinit var list: ListView

    lateinit var mAdapter: BaseReservationAdapter

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    /**
     * Set from the "customer_id" argument, which gives -1 when the key is missing; it stays 0 when
     * there are no arguments at all.
     */
    protected var customerId = 0L
    protected var action: String? = null

    lateinit var goodsManageData: GoodsManageData
    lateinit var tipTvMore: TextView
    lateinit var tipSpace: Space
    /**
     * _1 is true only for the "pre.sell.manage" action; _2 is the label shown for the stock
     * column. Both are set in initPreSellTab.
     */
    protected var tabTuple2 = Tuple2(false,"")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshContainer = view.findViewById(R.id.refresh_container)
        // Runs after the container lookup because initView calls methods on mRefreshContainer.
        afterOnCreate(savedInstanceState)

    }

    private fun afterOnCreate(savedInstanceState: Bundle?) {
        receiveEvent()
        val bundle = arguments
        // With no arguments, initView never runs, so holder, goodsManageData, mAdapter and the
        // other lateinit fields stay unset.
        if (bundle != null) {
            customerId = bundle.getLong("customer_id", -1)
            action = bundle.getString("action")
            // A null action reaches the factory as an empty string.
            val mGoodsManage = GoodsManageFactory.create(action ?: "")
            goodsManageData = mGoodsManage.manageInitData
            mGoodsManage.addressList = bundle.getParcelableArrayList("addressList")
            // initView must come first because initPreSellTab writes to tipTvMore and holder,
            // which initView creates.
            initView()
            initPreSellTab()
        }
    }
    private fun initPreSellTab() {
        tabTuple2._1 = action == "pre.sell.manage"
        // A missing plugin setting counts as partial shipping being off, which picks
        // R.string.Product_stock as the label.
        val isPartShipping = PluginManager.getMutableStockPluginSetting()?.isPartShippingEanble?:false
        tabTuple2._2 = getString(if (isPartShipping) R.string.Product_instore else R.string.Product_stock)
        tipTvMore.text = tabTuple2._2
        // The extra column label and the stock total are shown only for the pre-sell action and
        // hidden (GONE) for every other action.
        tipTvMore.visibility = if (tabTuple2._1) View.VISIBLE else View.GONE
        holder.tvHeadStock.visibility = if (tabTuple2._1) View.VISIBLE else View.GONE
    }

    /**
     * Copied from the last response; while it is true, load-more requests are skipped and the
     * spinner is simply stopped.
     */
    private var isLast = false
    private fun initView() {
        mRefreshContainer?.initFloatView()
        initToolBar()
        // Inflated with the list as parent but not attached, so the header gets list layout
        // params. With no activity the method returns here, and the adapter, holder and listeners
        // are never set.
        val layout = activity?.layoutInflater?.inflate(R.layout.item_goods_list_time_select_header, list, false) ?: return
        tipSpace = layout.findViewById<Space>(R.id.tip_space)
        (layout.findViewById<View>(R.id.tv_left) as TextView).let {
            it.text = goodsManageData.totalText.totalLeftText
        }
        (layout.findViewById<View>(R.id.tv_center) as TextView).let {
            it.text = goodsManageData.totalText.totalCenterText
        }
        (layout.findViewById<View>(R.id.tv_right) as TextView).let {
            it.text = goodsManageData.totalText.totalRightText
        }
        (layout.findViewById<View>(R.id.tv_more) as TextView).let {
            tipTvMore = it
        }
        //新增头信息,统计数据
        list.addHeaderView(layout)

        // The click handler below indexes into this same list object.
        val items = mutableListOf<ReservationInfo>()
        mAdapter = BaseReservationAdapter(items, mContext, action)

        list.adapter = mAdapter

        holder = ViewHolder(layout)
        // The filter adapter comes from MainActivity, keyed by the scene for the current action;
        // it is null when action is null.
        filterAdapter = getGoodsListFilter()
        holder.tvFilterTitle.text = filterAdapter?.getTitle()

        mRefreshContainer?.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        mRefreshContainer?.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                // Returns paging to the first page before reloading. refresh() is called only when
                // a presenter exists.
                mRefreshContainer?.refreshConfig?.resetPagerIndex()
                if (mPresenter != null) {
                    refresh()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
                if (!isLast){
                    loadMore()
                }else{
                    mRefreshContainer?.finishLoadMore()
                }
            }
        })
        // Starts the first load as soon as the listeners are set.
        mRefreshContainer?.startRefresh()


        // position 0 is the header view
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                itemClick(items[position-1])
            }
        }

        initDateRange()

        val spannerList = goodsManageData.spannerStrList
        val spannerListData = goodsManageData.spannerArray
        val spannerListDataSize = spannerListData.size
        holder.spinner.adapter = ArrayAdapter(mContext, R.layout.tiem_spinner, R.id.text, spannerList)
        // 56dp converted to pixels for the current screen; at a density of 2.0 this gives 112 px.
        holder.spinner.dropDownVerticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56F, resources.displayMetrics).toInt()

        // The saved choice is stored per action. When it is past the end of the label list, it is
        // reset to 0: a saved 4 with three labels selects position 0.
        var selectPosition = DataManager.getInstance().getGoodsSpinnerType(action)
        selectPosition = if (selectPosition > spannerList.size-1) 0 else selectPosition
        holder.spinner .setSelection(selectPosition)

        // orderMap is seeded from the first data entry, whatever position was restored above.
        orderMap[spannerListData[0].order] = spannerListData[0].orderValue
        orderMap[spannerListData[0].isasc] = spannerListData[0].isascValue
        holder.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Labels and sort data are separate lists, so a label position with no matching
                // data entry is ignored, with no save and no reload.
                if (position >= spannerListDataSize) return
                // Saving the position per action lets the same choice come back the next time this
                // action is opened.
                DataManager.getInstance().setGoodsSpinnerType(position, action)
                orderMap[spannerListData[position].order] = spannerListData[position].orderValue
                orderMap[spannerListData[position].isasc] = spannerListData[position].isascValue

                mRefreshContainer?.startRefresh()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private fun initDateRange() {
        holder.dateRangeChooser.setViewType(5)
        holder.dateRangeChooser.setOnDateRangeChooseListener(this)
        holder.dateRangeChooser.setSelecteTimeText(goodsManageData.allTimeText)
    }

    private fun getGoodsListFilter(): BaseDrawerAdapter? {
        // The fragment must be hosted by MainActivity, because the cast throws otherwise.
        val mainActivity = activity as MainActivity
        // A null action means no filter. Actions not listed, such as the history ones, fall back
        // to the delivery scene.
        val sceneProtocol: String = when (action) {
            null -> return null
            "part.shipping.manage" -> {
                SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
            }
            "part.receiving.manage" -> {
                SceneProtocol.PRODUCT_LIST_RECEIPT.biKey
            }
            "pre.buy.manage" -> {
                SceneProtocol.PRODUCT_LIST_BOOKING.biKey
            }
            "pre.sell.manage" -> {
                SceneProtocol.PRODUCT_LIST_PRESALE.biKey
            }
            else -> {
                SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
            }
        }
        return mainActivity.getAdapter(sceneProtocol)
    }

    /**
     * Built fresh on each read. With no filter adapter, an empty builder is returned, with no
     * sort, paging or date values. Otherwise the filter string, the sort map, a fixed page size of
     * 80, goods_id "all", the date range and the current page index are added in that order.
     */
    val paramsBuilds: ParamsBuilder

        get() {
        val params = ParamsBuilder()
        val filter = filterAdapter ?: return params
        params.append(filter.getParamsStr())
        params.append(orderMap)
        params.put("page_num", 80)
        params.put("goods_id", "all")
        holder.dateRangeChooser.getReqParams(params)
        mRefreshContainer?.refreshConfig?.run {
            params.put("page", pagerIndex)
        }
        return params
    }

    /**
     * Replaces the list with a first page: it sets the float count, rewrites the header totals,
     * keeps isLast and hands the old and new rows to RefreshUtils.refreshListView.
     */
    fun refresh(response: ReservationGoodsResponse) {
        mRefreshContainer?.setFloatNum(response.getList_num())
        response.total?.let { total ->
            holder.tvSold.text = PrecisionStrategyHelper.stringToString(total.getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            holder.tvUnsold.text = PrecisionStrategyHelper.stringToString(total.getUnshippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            // Shipping and receiving actions show the one-num total in the reservation column,
            // while pre-buy and pre-sell actions show the reserve quantity. Any other action
            // leaves the text as it was.
            when (action) {
                "part.receiving.manage", "shipping.history", "part.shipping.manage", "receive.history" -> holder.tvReservation.text = PrecisionStrategyHelper.stringToString(total.getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                "pre.buy.history", "pre.sell.manage", "pre.sell.history", "pre.buy.manage" -> holder.tvReservation.text = PrecisionStrategyHelper.stringToString(total.getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            }
            // Only on the sell side does a positive unshipped total turn orange. For example "3.5"
            // gives orange, and "0" gives black. The parse is passed 0.0 as its fallback.
            when (action) {
                "part.receiving.manage", "pre.buy.history", "receive.history", "pre.buy.manage" -> holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.black))
                "shipping.history", "pre.sell.manage", "part.shipping.manage", "pre.sell.history" -> if (BigDecimalUtils.stringToDoubleNoLimit(total.getUnshippedQuantityTotal(), 0.0) > 0) {
                    holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.orange))
                } else {
                    holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.black))
                }
            }

            holder.tvHeadStock.text = PrecisionStrategyHelper.stringToString(total.getPackNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
        }

        // Kept for onLoadMore so that no further page is requested after the last one.
        isLast = response.isLast
        RefreshUtils.refreshListView(mRefreshContainer?.refreshConfig, mRefreshContainer, mAdapter.getList(), response.list,
                mAdapter)
    }

    fun loadMoreList(response: ReservationGoodsResponse) {
        // Totals are rewritten only while the pager index is 1. Unlike refresh(response), this
        // path does not set the float count or the unsold colour.
        if (mRefreshContainer?.refreshConfig?.pagerIndex == 1){
            response.total?.let { total ->
                holder.tvSold.text = PrecisionStrategyHelper.stringToString(total.getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                holder.tvUnsold.text = PrecisionStrategyHelper.stringToString(total.getUnshippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                when (action) {
                    "part.receiving.manage", "shipping.history", "part.shipping.manage", "receive.history" -> holder.tvReservation.text = PrecisionStrategyHelper.stringToString(total.getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                    "pre.buy.history", "pre.sell.manage", "pre.sell.history", "pre.buy.manage" -> holder.tvReservation.text = PrecisionStrategyHelper.stringToString(total.getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                }
                holder.tvHeadStock.text = PrecisionStrategyHelper.stringToString(total.getPackNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            }
        }
        isLast = response.isLast
        RefreshUtils.loadMoreListView(mRefreshContainer?.refreshConfig, mRefreshContainer, mAdapter.getList(), response.list,
                mAdapter)
    }

    /**
     * The left icon opens the drawer, and the host must be MainActivity for the cast. The right
     * icon closes the activity when "goods_list_type" is missing (-1) and otherwise shows an add
     * icon that starts goods creation. The second right icon runs search(). Without arguments, no
     * right-side listeners are set.
     */
    private fun initToolBar() {
        mDKToolbar.setTitle(title())
        mDKToolbar.setLeftIconListener (View.OnClickListener {
            val mainActivity = activity as MainActivity
            mainActivity.showDrawerMenu()
        })
        val args = arguments
        if (args != null) {
            val goodsListType = args.getInt("goods_list_type", -1)
            if (goodsListType == -1) {
                mDKToolbar.setRightIconListener(View.OnClickListener { activity?.finish() })
            } else {
                mDKToolbar.setRightIconResource(R.mipmap.ic_bt_add_create)
                mDKToolbar.setRightIconListener(View.OnClickListener { gotoGoodsCreate() })
            }
            mDKToolbar.setRightSecondIconListener(View.OnClickListener { search() })
        }
    }
    private fun gotoGoodsCreate() {
        val dataManager = DataManager.getInstance()
        dataManager.getShops()
        // Asks the Flutter side for the goods group list. A result that is not a list, or an empty
        // list, ends the flow with no screen change.
        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.getGroupInfo("goods_group", object: MethodChannel.Result {
            override fun success(result: Any?) {
                val groupList = arrayListOf<HashMap<String, Any?>>()
                (result as? List<*>)?.let {
                    for (e in it) {
                        // Each element must be a map of strings to values, or this cast throws.
                        groupList.add(e as HashMap<String, Any?>)
                    }
                }
                if (groupList.isEmpty()) return
                // create directly only when every entry shares the same goods group
                var isAllSame = true
                // -1 marks that no group has been seen yet. For groups 7, 7, 9, tempId becomes 7,
                // the third entry differs and isAllSame turns false.
                var tempId: Long = -1
                for (shop in groupList) {
                    if (tempId == -1L) {
                        tempId = shop["goods_group_id"].toString().toLong()
                    } else if (shop["goods_group_id"].toString().toLong() != tempId) {
                        isAllSame = false
                        break
                    }
                }
                // When every entry shares a group, creation starts at once with the first entry's
                // group and shop ids. Otherwise a group picker opens, and a picked group arrives
                // in onReceiveEvent under the same map keys.
                if (isAllSame) {
                    val group = groupList[0]
                    val groupName = group["name"].toString()
                    val shopId = group["id"].toString().toLong()
                    val groupId = group["goods_group_id"].toString().toLong()
                    insertActivity(groupId, shopId, true, null)
                } else {
                    FlutterJumpHelper.jumpSelectGroup(mContext,"goods_group", 103)
                }
            }

            // Errors and a missing handler are ignored, so the screen stays as it is.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {

            }

            override fun notImplemented() {

            }
        })
    }

    /**
     * Uses the Flutter product editor when the environment enables it, and passes a shop name only
     * when the groups differ. Otherwise it opens GoodsEditActivity with the group and shop ids and
     * a slide-in animation, which needs an attached activity because of the !!.
     */
    private fun insertActivity(goodsGroupId: Long, shopId: Long, isAllSame: Boolean, shopName: String?) {
        val dataManager = DataManager.getInstance()
        val environment = dataManager.getEnvironment()
        if (environment.isNewFlutterCustomAttributeProduct) {
            var tempShopName = shopName
            if (isAllSame) {
                tempShopName = null
            }
            FlutterJumpHelper.jumpGoodsCreate(mContext, goodsGroupId, tempShopName, Request.PRODUCT_OPERATION)
        } else {
            val intent = Intent(activity, GoodsEditActivity::class.java)
            intent.putExtra("goods_group_id", goodsGroupId)
            intent.putExtra("shop_id", shopId)
            startActivityForResult(intent, Request.GOODS_CHANGE)
            activity!!.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }

    /**
     * Uses the locally known shops with the same -1 check as gotoGoodsCreate. When all shops share
     * one group, it goes on directly. Otherwise a dialog lists shop names, and the tapped index
     * picks the shop whose group id is passed on.
     */
    private fun toInsertActivity() {
        val dateManager = DataManager.getInstance()
        val shops = dateManager.getShops()
        if (shops.isEmpty()) return
        var isAllSame = true
        var tempId: Long = -1
        for (shop in shops) {
            if (tempId == -1L) {
                tempId = shop.getGoodsGroupId()
            } else {
                if (shop.getGoodsGroupId() != tempId) {
                    isAllSame = false
                    break
                }
            }
        }
        if (isAllSame) {
            val shop = shops[0]
            insertActivity(shop.getGoodsGroupId())
        } else {
            val ss = arrayOfNulls<CharSequence>(shops.size)
            for (i in shops.indices) {
                ss[i] = shops[i].getName()
            }
            AlertDialog.Builder(mContext).setItems(ss, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    insertActivity(shops[which].getGoodsGroupId())
                    dialog.dismiss()
                }
            }).setNegativeButton(R.string.Cancel, null).show()
        }
    }

    /**
     * Sends its argument under the "shop_id" extra only, with no group id.
     */
    private fun insertActivity(shopId: Long) {
        val intent = Intent(activity, GoodsEditActivity::class.java)
        intent.putExtra("shop_id", shopId)
        startActivityForResult(intent, Request.GOODS_CHANGE)
        activity?.overridePendingTransition(R.anim.slide_in_bottom, 0)
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<Any>) {
        super.onReceiveEvent(eventCode, baseEvent)
        // The event data must be a map holding "goods_group_id", "id" and "name". Passing false
        // for isAllSame keeps the shop name on the Flutter path.
        if (eventCode == Event.EVENT_SHOPS_GROUPS_CLICK) {
            val data = baseEvent.data as HashMap<String, Any?>
            insertActivity(data["goods_group_id"].toString().toLong(),data["id"].toString().toLong(),false,data["name"].toString())
        }
    }

    /**
     * Reads goodsManageData, so it is valid only after afterOnCreate has set it.
     */
    protected fun title(): String {
        return goodsManageData.title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_content_history
    }

    /**
     * Hooks for subclasses: refresh runs on pull-to-refresh, loadMore runs while pages remain,
     * search is tied to the toolbar's second right icon, and itemClick receives the tapped row
     * with the header already skipped.
     */
    protected abstract fun refresh()
    protected abstract fun loadMore()
    protected abstract fun search()
    protected abstract fun itemClick(info: ReservationInfo)

    override fun pullToRefresh() {

    }

    /**
     * Stops both indicators, so one call covers whichever load was in progress.
     */
    override fun endPullToRefresh() {
        finishRefreshing()
        finishLoadMore()
    }

    fun finishRefreshing() {
        mRefreshContainer?.finishRefreshing()
    }

    fun finishLoadMore() {
        mRefreshContainer?.finishLoadMore()
    }

    /**
     * Any date range change reloads the list. The new range is read from the chooser when
     * paramsBuilds is next built.
     */
    override fun onChange(type: Int, start: Date?, end: Date?) {
        mRefreshContainer?.startRefresh()
    }

    /**
     * The drawer filter may have changed, so the title is read again and the list is reloaded.
     */
    fun onDrawerClosed() {
        holder.tvFilterTitle.text = filterAdapter?.getTitle()
        mRefreshContainer?.startRefresh()
    }
    /**
     * The partial-shipping setting can change after a plugin sync, so the stock label and pre-sell
     * visibility are worked out again.
     */
    fun onPluginSync() {
        initPreSellTab()
    }

    val timeFormat: String

        get() {
        return holder.dateRangeChooser.dateTitle
    }

    /**
     * Holds the header views. Its init binds them through ButterKnife, which fills each annotated
     * field from the given view.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.tv_filter_title)
        lateinit var tvFilterTitle: TextView

        @BindView(R.id.spinner)
        lateinit var spinner: AppCompatSpinner

        @BindView(R.id.spinner_layout)
        lateinit var spinnerLayout: FrameLayout

        @BindView(R.id.tv_head_total)
        lateinit var tvHeadTotal: TextView

        @BindView(R.id.tv_sold)
        lateinit var tvSold: TextView

        @BindView(R.id.tv_unsold)
        lateinit var tvUnsold: TextView

        @BindView(R.id.tv_reservation)
        lateinit var tvReservation: TextView

        @BindView(R.id.tv_stock)
        lateinit var tvHeadStock: TextView

        @BindView(R.id.dateRange_chooser)
        lateinit var dateRangeChooser: DateRangeChooser

        @BindView(R.id.tv_left)
        lateinit var tvLeft: TextView

        @BindView(R.id.tv_center)
        lateinit var tvCenter: TextView

        @BindView(R.id.tv_right)
        lateinit var tvRight: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
