/*
 * Lets the user pick customers and name a new category, then asks the presenter to create it and
 * hands the result back to the calling screen. The selection lives in the adapter as a checkList
 * plus an isAllSelect flag. With the flag off, the list holds chosen IDs; with it on, the list
 * holds excluded IDs, counted against totalNum. Focusing the search box enters a search mode that
 * empties the list, disables pull-to-refresh and makes the checkbox act only on the rows shown,
 * and the cancel button restores the full list. Presenter results arrive through onLoad, onMore
 * and createSuccess.
 */
package net.zennelia.admin.module.goods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.solriro.zennelia.common.utils.JsonUtils

import java.util.ArrayList

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CustomerInfoBean

//补货宝添加客户页面
class ReplenishmentCustomerTypeActivity : MvpBaseActivity<ReplenishmentCustomerTypePresenter>(), ReplenishmentCustomerTypeView {

    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    @BindView(R.id.select_all)
    lateinit var checkBox: CheckBox

    @BindView(R.id.btn_cancel_search)
    lateinit var cancel:Button

    @BindView(R.id.et_category_name)
    lateinit var etCategoryName: EditText

    @BindView(R.id.tv_select_num)
    lateinit var tvSelectNum: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(gm.android.admin.R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    //多选搜索模式（编辑状态）
    private var isMultiEditModeSearch = false
    /**
     * Set by every load; when true, load-more only stops the indicator instead of asking the
     * presenter for another page.
     */
    private var isLast = false
    /**
     * Customer count from the last load made outside search mode, used to turn an exclusion list
     * into a selected count.
     */
    private var totalNum = 0

    //选择数
    private var selectNum = 0

    //查询关键字
    private var searchText = ""

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * each change is followed by notifyDataSetChanged.
     */
    private var customers = ArrayList<CustomerInfoBean>()
    lateinit var adapter: ReplenishmentAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_replenishment_customer_type
    }

    override fun pullToRefresh() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The first load goes through the refresh listener, which searches with an empty keyword.
        refreshContainer.startRefresh()
    }

    private fun initView() {
        initToolBar()
        initRecyclerView()
        initButton()
    }

    private fun initButton() {
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkBox.setButtonDrawable(R.drawable.radio_button_green)
                checkBox.setText(getString(R.string.Client_allChose) + " ")
                isMultiEditModeSearch = false
                refreshContainer.setEnableRefresh(true)
                etSearch.clearFocus()
                // searchText is cleared before setText, so the text watcher ignores the blank text
                // and sends no search; startRefresh then reloads the full list.
                searchText = ""
                cancel.visibility = View.GONE
                etSearch.setText(searchText)
                AndroidUtil.hideKeyBoard(etSearch)
                refreshContainer.startRefresh()
            }

        })
        etSearch.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // Any running refresh or load-more indicator is stopped first, because refresh
                    // is disabled in search mode.
                    endPullToRefresh()
                    startMultiEditSearch()
                } else {
                    AndroidUtil.hideKeyBoard(etSearch)
                }
            }

        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Blank input is ignored, so erasing the keyword leaves the last results on
                // screen.
                if (s.toString().trim { it <= ' ' } == "") return
                searchText = s.toString().trim()
                mPresenter!!.search(searchText)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Searching already happens on each text change, so the done, send or Enter action
                // only hides the keyboard and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                    AndroidUtil.hideKeyBoard(etSearch)
                    return true
                }
                return false
            }
        })
        checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In search mode the box toggles only the rows currently shown and leaves the
                // isAllSelect flag unchanged.
                if (isMultiEditModeSearch) {
                    val checkList = ArrayList<Long>()
                    customers.forEach {
                        val id = it.id
                        checkList.add(id!!.toLong())
                    }

                    // With the flag on, a shown row counts as selected when its ID is absent from
                    // checkList; with it off, when its ID is present.
                    val shownAllSelected = if (adapter.isAllSelect) {
                        checkList.none { adapter.checkList.contains(it) }
                    } else {
                        adapter.checkList.containsAll(checkList)
                    }
                    // Example with the flag off: if all shown IDs are in checkList (true !=
                    // false), they are removed and so deselected. With the flag on and none
                    // excluded (true == true), they are added as exclusions and so deselected.
                    // Otherwise the shown rows become selected.
                    if (shownAllSelected != adapter.isAllSelect) {
                        adapter.checkList.removeAll(checkList)
                    } else {
                        // Removing before adding keeps each ID in checkList once.
                        adapter.checkList.removeAll(checkList)
                        adapter.checkList.addAll(checkList)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    // Outside search mode the box flips between all and none through the flag;
                    // updateSelectNum then reads it.
                    adapter.isAllSelect = !adapter.isAllSelect
                }
                updateSelectNum()
            }
        })
    }

    override fun onLoad(list: List<CustomerInfoBean>, last: Boolean, listNum: Int) {
        this.isLast = last
        // Search results leave totalNum at the full-list count so the inverted count stays right.
        if (!isMultiEditModeSearch) totalNum = listNum
        customers.clear()
        customers.addAll(list)
        adapter.notifyDataSetChanged()
        updateSelectNum()
    }

    override fun onMore(list: List<CustomerInfoBean>, last: Boolean) {
        this.isLast = last
        // Appends a page without recounting the selection.
        customers.addAll(list)
        adapter.notifyDataSetChanged()
    }

    //进入多选搜索模式
    fun startMultiEditSearch() {
        checkBox.setButtonDrawable(null)
        checkBox.setText(R.string.Product_AllChooseList)
        isMultiEditModeSearch = true
        refreshContainer.setEnableRefresh(false)
        cancel.visibility = View.VISIBLE
        // Rows stay empty until the first search result arrives.
        customers.clear()
        adapter.notifyDataSetChanged()
        updateSelectNum()
    }

    //更新选择数
    fun updateSelectNum() {
        // Example: totalNum 50, flag on, 3 excluded gives 47; flag off with 3 IDs gives 3.
        if (adapter.isAllSelect) {
            selectNum = totalNum - adapter.checkList.size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum)
        } else {
            selectNum = adapter.checkList.size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum)
        }
        // Outside search mode the box is ticked when everything is selected: flag on with no
        // exclusions, or flag off with checkList as large as totalNum.
        if (isMultiEditModeSearch) {
            updateAllSelectBtnText()
        } else {
            //是否全选
            val isCheckAll = if (adapter.isAllSelect) {
                adapter.checkList.size == 0
            } else {
                adapter.checkList.size == totalNum
            }
            checkBox.isChecked = isCheckAll
        }
    }

    //根据选中数量设置全选框文字
    fun updateAllSelectBtnText() {
        val customerIds = ArrayList<Long>()
        customers.forEach {
            customerIds.add(it.id!!)
        }
        // Uses the same rule as the click handler. With no rows shown, both checks are true, so
        // entering search mode ends with the cancel label.
        val select = if (adapter.isAllSelect) {
            !customerIds.any {
                adapter.checkList.contains(it)
            }
        } else {
            adapter.checkList.containsAll(customerIds)
        }
        if (select) {
            checkBox.setText(R.string.Product_CancelAllList)
        } else {
            checkBox.setText(R.string.Product_AllChooseList)
        }

    }

    //结束刷新状态
    override fun endPullToRefresh() {
        if (refreshContainer != null) {
            // Both indicators are finished, because this runs after refresh, after a load-more
            // with no pages left and on entering search.
            refreshContainer.finishRefreshing()
            refreshContainer.finishLoadMore()
        }
    }

    private fun initRecyclerView() {
        adapter = ReplenishmentAdapter(this, customers!!)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(LineDivider(this,1))
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always reloads the unfiltered list.
                searchText = ""
                mPresenter!!.search(searchText)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!isLast) {
                    // Passes the current keyword, so the next page continues an active search.
                    mPresenter!!.more(searchText)
                } else {
                    endPullToRefresh()
                }
            }
        })
        adapter.onClickListener(object : ReplenishmentAdapter.OnItemClickListener {
            override fun onCustomerClick() {
                // Row taps change checkList inside the adapter, so the count and checkbox are
                // refreshed here.
                updateSelectNum()
            }
        })
    }

    private fun initToolBar() {
        toolbar.mTvLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        toolbar.mTvRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val name = etCategoryName.text.toString().trim()
                // A missing name is reported before an empty selection, and either stops the
                // request.
                if (TextUtils.isEmpty(name)){
                    showDialogTip(getString(R.string.Buhuobao_didNotEnterName))
                    return
                }
                if (selectNum <=0){
                    showDialogTip(getString(R.string.Buhuobao_didNotChooseClient))
                    return
                }

                val map = HashMap<String, Any>()
                // Sends the raw selection: when select_all is true, ids are the excluded customers
                // and quantity is the count shown to the user.
                map["select_all"] = adapter.isAllSelect
                map["ids"] = adapter.checkList
                map["quantity"] = selectNum //选中客户数量
                map["type"] = 1 //客户替货标识

                mPresenter.createCategory(etCategoryName.text.toString().trim(),map)
            }

        })
    }

    override fun createSuccess(category: Category) {
        toast(R.string.Option_Successed)
        val intent = Intent()
        // The created category goes back as a JSON string under "category" with RESULT_OK before
        // the screen closes.
        intent.putExtra("category",JsonUtils.toJson(category))
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * Shows a message with one confirm button and no listener, which only dismisses the dialog.
     */
    private fun showDialogTip(tip:String) {
        AlertDialog.Builder(this)
                .setMessage(tip)
                .setPositiveButton(
                        R.string.Option_QR_sure, null).show()
    }


}
