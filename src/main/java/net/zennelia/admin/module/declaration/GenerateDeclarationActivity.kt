/*
 * Shows a paged, pull-to-refresh list of orders that match filter parameters passed in through the
 * intent, and lets the user pick orders and ask the presenter to create a declaration from them.
 * onCreate decodes the JSON filter map and starts a refresh. The refresh listener calls the
 * presenter's refresh or more, whose results come back through onLoad and endPullToRefresh. The
 * selection lives in the adapter as isAllSelect plus a check list, and updateSelectNum turns them
 * into a count, the select-all checkbox state and the enabled state of the toolbar's right button.
 * Confirming the dialog copies the selection into filterParams and calls create, and success opens
 * SupplierDeclarationActivity and closes this screen.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.google.gson.reflect.TypeToken

import java.util.HashMap

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.SimpleGson
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Order

class GenerateDeclarationActivity : MvpBaseActivity<GenerateDeclarationPresenter>(), GenerateDeclarationView {


    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar;


    @BindView(R.id.tv_filter)
    lateinit var tvFilter: AppCompatTextView;

    @BindView(R.id.select_all)
    lateinit var checkBox: CheckBox;

    @BindView(R.id.tv_select_num)
    lateinit var tvSelectNum: TextView;

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    @BindView(gm.android.admin.R.id.recyclerView)
    lateinit var recyclerView: RecyclerView;

    private val orders = ArrayList<Order>();

    lateinit var adapter: GenerateDeclarationAdapter;

    /**
     * Decoded from the "params" extra and reused for every refresh, load-more and create call;
     * create writes select_all and doc_ids into this same map, so those keys are also sent with
     * any later request.
     */
    lateinit var filterParams: MutableMap<String, Any>
    /**
     * Total count reported by the latest onLoad, not the size of orders; updateSelectNum counts
     * the selection against it.
     */
    private var totalNum = 0;
    private var filterStr = ""

    /**
     * Set by onLoad; once true, load-more only stops the spinner instead of calling the presenter.
     */
    private var isLast = false;

    var selectNum = 0;

    override fun getLayoutId(): Int {
        return R.layout.activity_generate_declaration;
    }

    override fun pullToRefresh() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getStringExtra("params");
        filterParams = SimpleGson.getInstance()
                .fromJson(params, object : TypeToken<Map<String, Any>>() {}.type);
        filterStr = intent.getStringExtra("title")
        initView()
        // Runs after initView, which creates the adapter and installs the refresh listener that
        // loads the data.
        refreshContainer.startRefresh()
    }

    private fun initView() {
        initToolBar();
        initRecyclerView();
        // Stays disabled until updateSelectNum finds at least one selected order.
        toolbar.mTvRight.isEnabled = false;
        tvFilter.text = filterStr;
        checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                adapter.isAllSelect = !adapter.isAllSelect
                updateSelectNum()

            }
        })
    }

    private fun initRecyclerView() {

        val context = this;

        // Stores are shown only when DataManager holds more than one shop.
        val usedStore = DataManager.getInstance().shops.size > 1;

        adapter = GenerateDeclarationAdapter(context, orders, usedStore);

        recyclerView.adapter = adapter;

        recyclerView.addItemDecoration(LineDivider(context, 1));


        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.refresh(filterParams);
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!isLast) {
                    mPresenter.more(filterParams);
                } else {
                    endPullToRefresh();
                }
            }
        })

        adapter.onClickListener(object : GenerateDeclarationAdapter.OnItemClickListener {

            override fun onCustomerClick() {
                updateSelectNum();
            }

        })

    }

    fun updateSelectNum() {
        // In select-all mode the check list holds the deselected orders
        if (adapter.isAllSelect) {
            // Excluded orders are subtracted from the server total; e.g. totalNum 50 with 3
            // unchecked gives selectNum 47.
            selectNum = totalNum - adapter.getCheckList().size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum);
        } else {
            selectNum = adapter.getCheckList().size;
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum);
        }
        // Checked only when everything is selected, either by select-all with no exclusions or by
        // checking orders one by one until the list size equals totalNum, e.g. 50 of 50.
        checkBox.isChecked = ((adapter.isAllSelect && adapter.getCheckList().size == 0)
                || (!adapter.isAllSelect && adapter.getCheckList().size == totalNum))
        toolbar.mTvRight.isEnabled = (selectNum > 0)
    }

    private fun initToolBar() {
        toolbar.mTvLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish();
            }
        })

        toolbar.mTvRight.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                AlertDialog.Builder(mContext)
                        .setTitle(R.string.Client_clientAleart)
                        .setMessage(R.string.order_generateDeclarationTip)
                        .setPositiveButton(R.string.Option_QR_sure, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                val map = HashMap<String, Any>()
                                // The pair describes the selection: with select_all true, doc_ids
                                // lists excluded orders, otherwise it lists the chosen ones;
                                // selectNum goes along as the expected count.
                                filterParams.put("select_all", adapter.isAllSelect);
                                filterParams.put("doc_ids", adapter.getCheckList());
                                mPresenter.create(filterParams, selectNum);
                            }

                        })
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
            }
        })
    }


    /**
     * A first page replaces the list. A later page appends new orders, and an order already
     * present (by equals) is replaced at its old index, so overlapping pages keep their positions
     * and add no duplicates.
     */
    override fun onLoad(list: List<Order>, last: Boolean, num: Int, firstPage: Boolean) {
        isLast = last
        totalNum = num;
        if (firstPage) {
            orders.clear()
            orders.addAll(list);
        } else {
            for (data in list) {
                if (!orders.contains(data)) {
                    orders.add(data)
                } else {
                    val index = orders.indexOf(data)
                    orders.removeAt(index);
                    orders.add(index, data)
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    override fun onCreateDeclarationSuccess() {
        // Moves on to SupplierDeclarationActivity and finishes this screen, so back does not
        // return to the picked list.
        startActivity(Intent(this, SupplierDeclarationActivity::class.java));
        finish();
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one was running.
     */
    override fun endPullToRefresh() {
        if (refreshContainer != null) {
            refreshContainer.finishRefreshing()
            refreshContainer.finishLoadMore()
        }
    }
}
