/*
 * Hosts a subclass screen inside a side drawer whose RecyclerView shows filter items loaded from
 * the server per biKey. beforeBindView sets the shared drawer layout and inflates the subclass
 * layout into it, and onCreate then wires the drawer, touch handling, pull-to-refresh and bottom
 * tabs. Every load goes through getFilterList. It caches the response in DrawerDataHandle, creates
 * or refreshes one BaseDrawerAdapter per biKey in mapOf, and can show the adapter for localKey.
 * The bottom tabs switch the shown adapter by biKey, and the tab widget is a TabLayout or a
 * CustomTabView depending on index and language. currentParams, isParamsFilter and getLastParams
 * all read from the adapter currently shown.
 */
package net.zennelia.admin.module.drawer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import butterknife.BindView

import com.google.android.material.tabs.TabLayout
import com.solriro.common.widget.DividerItemDecoration

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import net.zennelia.admin.R
import net.zennelia.admin.base.IPresenter
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.helper.CheckHelper
import net.zennelia.admin.helper.CheckListener
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.main.OnDrawerCloseListener
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.CustomTabView
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.lib.core.bean.DrawerBean
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerResponse
import net.zennelia.lib.core.bean.DrawerTab
import net.zennelia.lib.core.bean.FilterConstant
import net.zennelia.admin.util.rxBus.Event

/**
 * 九宫格搜索弹窗父类，按 biKey 从服务器动态加载搜索项
 */

abstract class DrawerBaseActivity<T : IPresenter<*>> : MvpBaseActivity<T>(),
    RadioGroup.OnCheckedChangeListener {

    /**
     * Lock mode is changed by initDrawer, its tab-layout listener and setDrawerEnable.
     */
    @BindView(R.id.drawer_layout)
    lateinit var drawer: DrawerLayout
    /**
     * Not annotation-bound: beforeBindView looks it up and adds the subclass layout to it.
     */
    lateinit var contentLayout: FrameLayout

    @BindView(R.id.refreshContainer)
    lateinit var rContainer: RefreshContainer

    /**
     * Shows whichever adapter setAdapter last attached, and is also the pull-to-refresh target.
     */
    @BindView(gm.android.admin.R.id.recyclerView)
    lateinit var drawerRV: RecyclerView

    /**
     * Used only when initTabStatus sets showTabLayout; otherwise mCTVTabs is shown instead.
     */
    @BindView(R.id.drawer_tab_layout)
    lateinit var drawerTabLayout: TabLayout

    @BindView(R.id.ctv_tabs)
    lateinit var mCTVTabs: CustomTabView

    /**
     * Hidden at start and toggled by showBottomTab.
     */
    @BindView(R.id.fl_ctv_tabs)
    lateinit var mFlCTVTabs: FrameLayout

    /**
     * Inflated into contentLayout by beforeBindView, so it must be a valid layout resource.
     */
    @LayoutRes
    abstract fun getContentLayoutId(): Int
    /**
     * Runs on each drawer close, before the shown adapter records its last params.
     */
    abstract fun drawerClosed()

    /**
     * Null until setAdapter receives a non-null adapter, and never reset to null afterwards.
     */
    private var drawerAdapter: BaseDrawerAdapter? = null

    // biKey 对应的筛选 adapter
    private val mapOf = mutableMapOf<String, BaseDrawerAdapter?>()
    /**
     * Key used by pull-to-refresh, onGetFilterSuccess and currentParams. setAdapter(biKey), create
     * and setCurrentBiKey overwrite it.
     */
    private var localKey = SceneProtocol.PRODUCT_LIST_INSTOCK.biKey
    private lateinit var tabAdapter: BottomTabAdapter
    /**
     * Returns 0 because beforeBindView calls setContentView itself.
     */
    override fun getLayoutId(): Int = 0
    /**
     * Replaced, not mutated, by setBottomTab; tab tags and RadioGroup checkedIds are used as
     * indexes into it.
     */
    private var tabList = mutableListOf<DrawerTab>()
    /**
     * Keys are the caller-chosen index passed to setBottomTab or saveCurrentKey, not tab
     * positions.
     */
    private val biKeyPositionMap = mutableMapOf<Int, String>()   //设置对应item position设置biKey

    /**
     * Serialized to JSON as "filter" in every request while non-empty. setFilter stores the
     * caller's map itself, so showBottomTab's clear() empties that same map.
     */
    private var filter = mutableMapOf<String, String>()  //设置默认筛选项


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes to events before the init steps run; onReceiveEvent handles them.
        receiveEvent()

        initDrawer()
        initTouch()
        initRefreshContainer()
        initBottomContainer()
    }

    private fun initBottomContainer() {
        // Stays hidden until a subclass calls showBottomTab(true).
        mFlCTVTabs.visibility = View.GONE
        // The adapter wraps the list object, so setBottomTab must hand it the new list through
        // setData.
        tabAdapter = BottomTabAdapter(tabList)
        // 300 dp converted to pixels for the current screen density.
        mCTVTabs.setTotalWidth(DensityUtil.dip2px(mContext, 300f))
        mCTVTabs.setAdapter(tabAdapter)
        // checkedId from this listener is used directly as a tabList index in onCheckedChanged.
        mCTVTabs.setOnCheckedChangeListener(this)
        drawerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag set in setBottomTab is the tab's index, so it maps back to its
                // DrawerTab. This path skips the supplier permission check done for CustomTabView.
                val position = tabList[tab?.tag as Int]
                setAdapter(position.biKey)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initRefreshContainer() {
        rContainer.setTargetView(drawerRV)
        rContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        rContainer.setEnableRefresh(true)
        rContainer.setEnableLoadMore(false)
        rContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                super.onRefresh(refreshLayout)
                // Passes isRefresh = false, so the result goes through onGetFilterSuccess, which
                // creates or refreshes adapters and re-shows localKey.
                getFilterList(localKey, false)
            }
        })
        drawerRV.addItemDecoration(
            DividerItemDecoration(
                1, 1,
                ContextCompat.getColor(mContext, R.color.gray_38)
            )
        )
        (drawerRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun beforeBindView() {
        // Runs before super so the shared drawer layout exists before the base class continues
        // binding.
        setContentView(R.layout.activity_drawer_view)
        super.beforeBindView()
        contentLayout = findViewById(R.id.content_layout)
        // Inflated with no parent, then attached to contentLayout as its child.
        val inflate = View.inflate(mContext, getContentLayoutId(), null)
        contentLayout.addView(inflate)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Assumes checkedId equals the tab position in tabList.
        val tab = tabList[checkedId]
//逻辑判断，如果tabList有供应商信息选项，则需要判断是否有权限
        checkChangeEnable(tab.biKey, checkedId)
    }

    /**
     * Last accepted tab position, starting at 0; restored when the supplier access check fails.
     */
    private var lastCheckId: Int = 0

    /**
     * Supplier tabs are switched only after the asynchronous access check succeeds. Any other tab
     * switches immediately and becomes lastCheckId.
     */
    private fun checkChangeEnable(biKey: String, checkedId: Int) {
        if (FilterConstant.SUPPLIER_LIST == biKey) {
            CheckHelper().checkAllowAccessSupplierInfo(mContext, object : CheckListener {
                override fun checkResult(isSuccess: Boolean) {
                    if (isSuccess) {
                        lastCheckId = checkedId
                        setAdapter(biKey)
                    } else {
                        // Re-checks the previously accepted tab so the selection matches the
                        // adapter still shown.
                        mCTVTabs.check(lastCheckId)
                    }
                }

            })
        } else {
            lastCheckId = checkedId
            setAdapter(biKey)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED) //设置手势滑动打开
        // Two listeners are added: this one notifies the subclass and snapshots params, and the
        // second handles locking in TabLayout mode.
        drawer.addDrawerListener(object : OnDrawerCloseListener() {
            override fun onDrawerClosed(drawerView: View) {
                drawerClosed()

                drawerAdapter?.setLastParams()      //正确地参数设置为上次的参数，为下次对比准备
            }
        })

        //如果 tabLayout (多语言 显示方式) 显示 则打开时锁定抽屉  关闭后解除锁定
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerClosed(drawerView: View) {
                // Releases the lock-open mode set in onDrawerOpened, so swiping can open the
                // drawer again.
                if (showTabLayout)
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerOpened(drawerView: View) {
                if (showTabLayout)
                    // While TabLayout mode is on, the open drawer stays locked open until code
                    // such as drawerStateChange or the touch listener closes it.
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            }
        })
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initTouch() {
        drawer.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                drawer.closeDrawers()
            }
            drawer.onTouchEvent(event)
        }
    }

    /**
     * Each biKey in the response gets a new adapter or a refresh of its existing one. localKey is
     * then shown even when data is null.
     */
    private fun onGetFilterSuccess(response: DrawerResponse) {

        //设置数据 ：map循环
        response.data?.forEach {
            //已有则刷新数据 ； 否则创建数据
            createAdapter(it.key, it.value)
        }
        if (localKey.isNotEmpty()) {
            setAdapter(localKey)
        }
    }

    /**
     * Full load (isRefresh = false) for one key, with no listener.
     */
    private fun getFilterList(biKey: String, isRefresh: Boolean) {
        val list = mutableListOf<String>()
        list.add(biKey)
        getFilterList(list, isRefresh, null)
    }

    /**
     * Called after a request is handled. A failed refresh does not call it.
     */
    interface OnGetFilterListener {
        fun onSuccess()
    }

    /**
     * Example: list ["a"] with an empty filter sends only biKeys = ["a"] as JSON. With filter
     * {"x":"1"}, "filter" is added too. Results are handled on the schedulers that
     * RxUtils.applySchedulers sets.
     */
    private fun getFilterList(list: List<String>, isRefresh: Boolean, listener: OnGetFilterListener?) {
        ParamsBuilder().apply {
            if (filter.isNotEmpty()) {  //设置默认筛选项
                put("filter", GsonUtils.getInstance().beanToJson(filter))
            }
            put("biKeys", GsonUtils.getInstance().beanToJson(list))
        }.also {
            Zennelia.getInstance().data().getFilterList(it.build())
                .compose(RxUtils.applySchedulers()).subscribe(object : Observer<DrawerResponse> {

                    override fun onSubscribe(d: Disposable) {
                        // Added to subscriptions so the base activity can dispose the request with
                        // the activity.
                        subscriptions.add(d)
                    }

                    override fun onNext(t: DrawerResponse) {
                        //保存数据拿全部参数用
                        DrawerDataHandle.saveDrawerData(t.data)

                        // The refresh path only updates adapters already in mapOf. Keys missing
                        // from the response, or an empty response, change nothing, and the shown
                        // adapter is not switched.
                        if (isRefresh) {
                            list.forEach {
                                t.data?.takeUnless { it.isEmpty() }?.get(it)?.let { bean ->
                                    refresh(it, bean)
                                }
                            }
                        } else {
                            onGetFilterSuccess(t)   //首次数据请求后处理
                        }
                        rContainer.finishRefreshing()
                        listener?.onSuccess()
                    }

                    override fun onError(e: Throwable) {
                        // A failed refresh only stops the indicator: no cache fallback, toast or
                        // listener call.
                        if (isRefresh) {
                            rContainer.finishRefreshing()
                            return
                        }
                        //请求失败时使用缓存数据
                        val drawerResponse = DrawerDataHandle.getDrawerResponse(list)
                        if (drawerResponse.data.isNullOrEmpty()) {
                            toast(e.message)
                        } else
                            onGetFilterSuccess(drawerResponse)
                        rContainer.finishRefreshing()
                        listener?.onSuccess()
                    }

                    override fun onComplete() {

                    }
                })
        }

    }

    override fun onReceiveEvent(eventCode: Int, event: BaseEvent<*>) {
        super.onReceiveEvent(eventCode, event)
        if (eventCode == Event.EVENT_FILTER_SEARCH_REFRESH) {//搜索结果回传
            // A filter menu's search posts 139 too, with its FilterSearchBean, which is not this drawer's
            (event.data as? Tuple2<DrawerFilterBean, Int>)?.let {
                drawerAdapter?.updateSearchResult(it)
            }
        }
    }

    /**
     * Set only by initTabStatus; it decides which tab widget setBottomTab fills and whether the
     * drawer locks while open.
     */
    private var showTabLayout = false

    //获取 subTitle 筛选框的名字
    fun getSubTitle(): String =
        drawerAdapter?.getSubTitle() ?: ""

    //获取 title 筛选框的名字
    val showTitle: String
        get() =
        drawerAdapter?.getTitle() ?: ""

    //是否是筛选 参数 或者 只是打开关闭
    val isParamsFilter: Boolean
        get() {
        // True when the shown adapter's selection differs from its last snapshot; false when no
        // adapter is shown.
        return drawerAdapter?.isSame()?.not() ?: false
    }

    /**
     * Snapshots the params as a side effect. Two calls with no change in between give true and
     * then false, and an unknown biKey gives false.
     */
    fun isParamsFilter(biKey: String): Boolean {
        mapOf[biKey]?.let {
            if (!it.isSame()) {
                //正确地参数设置为上次的参数，为下次对比准备
                it.setLastParams()
                return true
            }
        }
        return false
    }

    fun getLastParams(): Map<String, DrawerFilterSelectedBean> {
        // Returns an empty map when no adapter is shown.
        return drawerAdapter?.getLastParams() ?: mutableMapOf()
    }

    val currentParams: MutableMap<String, String>
        get() {
        // Example: real params {"brand": bean} become {"bi_key": localKey, "brand": bean as JSON}.
        // A filter key named "bi_key" would overwrite localKey because putAll runs last. With no
        // adapter the result is empty, without bi_key.
        return drawerAdapter?.getRealParams()?.let {
            val currentMap = mutableMapOf<String, String>()
            val filterMap = mutableMapOf<String, String>()
            it.forEach { (t, u) ->
                filterMap[t] = GsonUtils.getInstance().beanToJson(u)
            }
            currentMap["bi_key"] = localKey
            currentMap.putAll(filterMap)
            currentMap
        } ?: mutableMapOf()
    }

    //region 只是当前业务是否刷新控制
    protected fun setEnableRefresh(enableRefresh: Boolean) {
        // Enables or disables pull-to-refresh only; loads started in other ways are not affected.
        rContainer.setEnableRefresh(enableRefresh)
    }

    //endregion

    protected fun setCurrentBiKey(key: String) {
        // Changes only the key. It neither loads data nor switches the shown adapter.
        this.localKey = key
    }

    protected fun getLocalBiKey(): String {
        return localKey
    }

    protected fun create(biKey: String, listener: OnGetFilterListener?) {
        // localKey is set first so that onGetFilterSuccess shows this key's adapter once the load
        // finishes.
        this.localKey = biKey
        setBiKey(biKey, listener)
    }

    protected fun saveCurrentKey(position: Int) {
        // An empty localKey is not stored.
        if (localKey.isNotEmpty()) {
            biKeyPositionMap[position] = localKey
        }
    }

    protected fun saveCurrentKey(position: Int, key: String) {
        biKeyPositionMap[position] = key
    }

    protected fun getCurrentKey(position: Int) = biKeyPositionMap[position]

    /**
     * Builds the adapter through DrawerHelper the first time a biKey is seen, and refreshes the
     * stored one's data afterwards. Either way, the returned adapter is the one kept in mapOf.
     */
    protected fun createAdapter(biKey: String, bean: DrawerBean): BaseDrawerAdapter {
        var adapter: BaseDrawerAdapter? = mapOf[biKey]
        if (adapter == null) {
            adapter = DrawerHelper.createAdapter(mContext, biKey, bean)
        } else {
            refresh(biKey, bean)
        }
        mapOf[biKey] = adapter
        return adapter

    }


    protected fun setAdapter(adapter: BaseDrawerAdapter?) {
        if (adapter != null) {
            // The RecyclerView is rebound only when a different adapter instance is passed; a null
            // adapter leaves the view unchanged.
            if (drawerAdapter != adapter) {
                drawerAdapter = adapter
                drawerRV.adapter = adapter
            }
        } else {
            Throwable("drawerAdapter? can not empty")
        }

    }

    protected fun refreshAdapter() {
        // Redraws only the adapter currently shown.
        drawerAdapter?.notifyDataSetChanged()
    }

    protected fun refreshAdapter(biKey: String) {
        // Redraws the adapter for biKey even if it is not the one shown; unknown keys are ignored.
        mapOf[biKey]?.notifyDataSetChanged()
    }

    protected fun refreshLastParams() {
        drawerAdapter?.refreshLastParams()
    }

    protected fun setAdapter(biKey: String) {
        // Empty keys are ignored. For an unknown key, localKey still changes but the previous
        // adapter stays on screen.
        if (biKey.isEmpty()) return

        val adapter = mapOf[biKey]
        this.setAdapter(adapter)
        localKey = biKey
        mapOf[biKey] = adapter
    }


    fun getAdapter(biKey: String): BaseDrawerAdapter? {
        // Returns null for an empty key as well as for an unknown key.
        if (biKey.isEmpty()) {
            Throwable("BIKEY CAN NOT EMPTY")
            return null
        }

        return mapOf[biKey]
    }

    fun getFilterBean(filter: String?): DrawerFilterBean? {
        // Null when no adapter is shown or the adapter finds no bean for filter.
        return drawerAdapter?.getFilterBean(filter) ?: return null
    }

    //获取多个接口数据
    protected fun setBiKeys(biKeys: List<String>) {
        // Full load for several keys: each key gets an adapter, then localKey is shown.
        getFilterList(biKeys, false, null)
    }

    //从服务器获取数据
    protected fun setBiKey(biKey: String, listener: OnGetFilterListener?) {
        val list = mutableListOf<String>()
        list.add(biKey)
        // The listener runs after the load, or after the cache fallback when the request fails.
        getFilterList(list, false, listener)
    }

    protected fun refresh(biKey: String, bean: DrawerBean) {
        // Only existing adapters are updated; an unknown biKey is ignored.
        mapOf[biKey]?.let {
            //更新局部数据
            DrawerHelper.refreshAdapterData(it, biKey, bean)
        }
    }

    //仅刷新数据
    protected fun refreshData(biKey: String) {
        // Data-only refresh: existing adapters are updated in place and no listener is called.
        getFilterList(biKey, true)
    }

    protected fun refreshData(biKeys: List<String>, listener: OnGetFilterListener) {
        // Unlike the other refreshData overloads, this one passes isRefresh = false. Results
        // therefore go through onGetFilterSuccess, which may create adapters and re-show localKey.
        getFilterList(biKeys, false, listener)
    }

    protected fun refreshData(biKey: String, listener: OnGetFilterListener) {
        val list = mutableListOf<String>()
        list.add(biKey)
        // If the refresh fails, the listener is not called.
        getFilterList(list, true, listener)
    }

    protected fun refreshData(biKeys: List<String>) {
        getFilterList(biKeys, true, null)
    }

    protected fun getParamsByKey(biKey: String): Map<String, DrawerFilterSelectedBean> {
        // Reads the cached selections for biKey from DrawerDataHandle, not from an adapter.
        return DrawerDataHandle.getParams(biKey)
    }

    //设置默认筛选项
    protected fun setFilter(filterParams: MutableMap<String, String>) {
        filter = filterParams
    }

    fun setDrawerEnable(enable: Boolean) {
        // Locking closed can later be undone by the TabLayout-mode listener, which unlocks the
        // drawer on close.
        drawer.setDrawerLockMode(if (enable) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    protected fun drawerStateChange() {
        // Toggles the start-side drawer.
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START)
        else drawer.openDrawer(GravityCompat.START)
    }

    protected fun getDrawerLayout() = drawer

    protected fun showBottomTab(show: Boolean) {
        // The default filter is cleared whether the tabs are shown or hidden.
        filter.clear()
        mFlCTVTabs.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Example: tabs [A, B] with biKey B. TabLayout mode selects tab 1, and its listener shows B's
     * adapter. CustomTabView mode calls check(1) and returns. Either way, biKeyPositionMap[index]
     * becomes B.
     */
    protected fun setBottomTab(list: MutableList<DrawerTab>, biKey: String, index: Int) {
        tabList = list
        //判断实现TabLayout 还是 CustomTabView
        initTabStatus(index)
        if (showTabLayout) {
            drawerTabLayout.removeAllTabs()
            for (i in tabList.indices) {
                drawerTabLayout.addTab(drawerTabLayout.newTab().setTag(i).setText(tabList[i].name))
                if (tabList[i].biKey == biKey) {
                    val tabAt = drawerTabLayout.getTabAt(i)
                    tabAt?.select()

                    biKeyPositionMap[index] = biKey
                }
            }
        } else {
            tabAdapter.setData(this.tabList)
            for (i in tabList.indices) {
                if (tabList[i].biKey == biKey) {
                    // The CustomTabView is notified and checked only when a tab matches; the loop
                    // stops at the first match.
                    mCTVTabs.notifyDataSetChange()
                    mCTVTabs.check(i)
                    biKeyPositionMap[index] = biKey
                    return
                }

            }
        }
    }

    protected fun setBottomTab(list: MutableList<DrawerTab>, position: Int, index: Int) {
        tabList = list
        initTabStatus(index)
        if (showTabLayout) {
            drawerTabLayout.removeAllTabs()
            for (i in tabList.indices) {
                drawerTabLayout.addTab(drawerTabLayout.newTab().setTag(i).setText(tabList[i].name))
            }
            // A position outside the list leaves no tab selected and biKeyPositionMap unchanged.
            if (list.isNotEmpty() && list.size > position) {
                val tabAt = drawerTabLayout.getTabAt(position)
                tabAt?.select()
                biKeyPositionMap[index] = tabList[position].biKey
            }
        } else {
            tabAdapter.setData(tabList)
            mCTVTabs.notifyDataSetChange()
            if (list.isNotEmpty() && list.size > position) {
                mCTVTabs.check(position)
                biKeyPositionMap[index] = tabList[position].biKey
            }
        }
    }

    private fun initTabStatus(index: Int) {
        val language = LanguageHelper.getLanguage()
        // TabLayout is used only when index is 0 and the language is known and neither "chs" nor
        // "cht". For example, index 1 always gives the CustomTabView.
        if (index != 0 || language == null || "chs" == language || "cht" == language) {
            showTabLayout = false
            drawerTabLayout.visibility = View.GONE
            mCTVTabs.visibility = View.VISIBLE
        } else {
            showTabLayout = true
            drawerTabLayout.visibility = View.VISIBLE
            mCTVTabs.visibility = View.GONE
        }
    }

    inner class BottomTabAdapter(var list: MutableList<DrawerTab>?) : CustomTabView.TabAdapter {
        override fun getCount(): Int {
            // A null list counts as zero tabs.
            return list?.size ?: 0
        }

        override fun getItem(pos: Int): String {
            // Assumes the list has been set and pos is within its range.
            return list!![pos].name
        }

        fun setData(tabList: MutableList<DrawerTab>) {
            list = tabList
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter map and tab data are cleared, but drawerAdapter still holds the last shown
        // adapter, so checkParams runs on it afterwards.
        mapOf.clear()
        tabList.clear()
        biKeyPositionMap.clear()
        drawerAdapter?.checkParams()
    }

}
