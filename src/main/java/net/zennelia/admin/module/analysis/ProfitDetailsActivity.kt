/*
 * Shows a paged list of profit details, requested through ProfitDetailsPresenter and displayed by
 * ProfitDetailsAdapter over the shared mList. Launch extras pick the mode: the summary mode (the
 * default when TYPE is absent) parses JSON filter params and an optional date range, and any order
 * id is sent as doc_id. Pull-to-refresh requests page 1 and load-more requests the next page. The
 * presenter replies through getProfitDetailSuccess and endPullToRefresh.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.google.gson.reflect.TypeToken
import gm.android.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.analysis.adapter.ProfitDetailsAdapter
import net.zennelia.admin.util.SimpleGson
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.ProfitDetail

class ProfitDetailsActivity : MvpBaseActivity<ProfitDetailsPresenter>(), ProfitDetailsView {

    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private val mList: MutableList<ProfitDetail> = ArrayList()
    var formSummary = false
    /**
     * The last page that has been loaded successfully; it moves forward only when a load-more
     * reply arrives.
     */
    var page = 1
    /**
     * Stays null outside summary mode, or when the params extra is missing, because Gson returns
     * null for null JSON.
     */
    private var defaultParams: MutableMap<String, String>? = null

    @BindView(net.zennelia.admin.R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(net.zennelia.admin.R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    var isLast = false
    var orderId: String? = null
    /**
     * Tells getProfitDetailSuccess whether the reply is an appended page or a fresh first page.
     */
    private var loadingMore = false

    private lateinit var adapter: ProfitDetailsAdapter

    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.activity_profit_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any TYPE value other than FROM_SUMMARY, such as FROM_ORDER, turns summary mode off.
        formSummary = intent.getIntExtra(TYPE, FROM_SUMMARY) == FROM_SUMMARY
        orderId = intent.getStringExtra(ORDER_ID)
        if (formSummary) {
            val startDate = intent.getStringExtra("start_date")
            val endDate = intent.getStringExtra("end_date")
            intent.getStringExtra("payment_name")
            val params = intent.getStringExtra("params")
            defaultParams = SimpleGson.getInstance().fromJson(params, object : TypeToken<Map<String, String>>() {}.type)
            // The dates are added only when both are non-empty, and they overwrite any sday or
            // eday already present in the parsed params.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                defaultParams?.put("sday", startDate!!)
                defaultParams?.put("eday", endDate!!)
            }
        }

        initView()
        // Called after initView, so the adapter and the refresh listener are in place before the
        // first refresh.
        refreshContainer.startRefresh()
    }

    private fun initView() {
        adapter = ProfitDetailsAdapter(this, mList)
        recyclerView.setAdapter(adapter)
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Resetting page and loadingMore makes the success handler clear the list before
                // it adds the new rows.
                page = 1
                loadingMore = false
                mPresenter.getProfitDetail(params)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                if (!isLast) {
                    // Builds the params for the next page without committing to it. For example,
                    // with page 1 the request asks for page 2 while page stays 1, so a failed
                    // request leaves the count unchanged.
                    page++
                    val loadMoreParams = params
                    page--
                    loadingMore = true
                    mPresenter.getProfitDetail(loadMoreParams)
                } else {
                    refreshLayout?.finishLoadMore()
                }
            }
        })
        adapter.onItemClickListener(object : ProfitDetailsAdapter.ProfitDetailClickListener {
            override fun onClick(profitDetail: ProfitDetail) {
                if (formSummary) {
                    toOrder(profitDetail)
                }
            }

        })
    }

    private fun toOrder(profitDetail: ProfitDetail) {

    }

    override fun getProfitDetailSuccess(list: List<ProfitDetail>, last: Boolean) {
        isLast = last
        // Example: at page 1, a load-more reply bumps page to 2 and the rows are appended. A
        // refresh reply keeps page at 1, which clears the list first.
        if (loadingMore) page++
        loadingMore = false
        if (page == 1) mList.clear()
        mList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private val params: Map<String, String>
        get() {
            // Later puts win, so a "page" key inside defaultParams would override this page value,
            // and doc_id always reflects orderId.
            val map = ParamsBuilder().put("page", page).build()
            defaultParams?.let { map.putAll(it) }
            if (orderId != null) map["doc_id"] = orderId
            return map
        }

    override fun pullToRefresh() {

    }

    /**
     * Stops both indicators, because the same callback serves refresh and load-more.
     */
    override fun endPullToRefresh() {
        refreshContainer.finishRefreshing()
        refreshContainer.finishLoadmore()
    }

    companion object {
        const val FROM_ORDER = 1
        const val FROM_SUMMARY = 0
        const val TYPE = "TYPE"
        const val ORDER_ID = "order_id"
    }
}
