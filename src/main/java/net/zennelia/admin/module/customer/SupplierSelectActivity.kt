/*
 * Shows a searchable, letter-indexed list of suppliers and returns the picked one to the caller.
 * initSearchConfig builds a config and stores it in the shared SearchDataManager, and getConfig
 * hands that config back to the base SearchActivity. The listener inside the config renders rows,
 * supplies sort and uniqueness keys, and sets the activity result on a tap. getData loads the
 * whole list in one request and feeds it to onGetDataSuccess. selectId, read from customer_id,
 * marks the current supplier in the list and decides whether a tap returns new extras.
 */
package net.zennelia.admin.module.customer

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solriro.common.letterSearch.SearchActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchDataManager
import com.solriro.common.letterSearch.comment.SearchListener
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnNoPresentCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.CustomerListResponse
import java.io.Serializable

class SupplierSelectActivity : SearchActivity<CustomerInfoBean>() {
    companion object {
        /**
         * Sentinel meaning no supplier was preselected; selectId is checked against it before any
         * id match.
         */
        const val EMPTY_ID = -1314L
    }

    private var selectId = EMPTY_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        // The config goes into the shared manager before super.onCreate, so getConfig can return
        // it when the base activity sets itself up.
        initSearchConfig()
        super.onCreate(savedInstanceState)
        selectId = intent.getLongExtra("customer_id", EMPTY_ID)
    }

    override fun getData(pageIndex: Int) {
        // Page is fixed at 1 with page_num 10000, so every call asks for the full list whatever
        // pageIndex is; pageIndex only decides, through pageIndex == 1, whether the result counts
        // as the first page.
        val map = ParamsBuilder()
                .put("isasc", "0")
                .put("type", "2")
                .put("page", "1")
                .put("page_num", "10000")
                .build()
        val callback = object : OnNoPresentCallback<CustomerListResponse>() {
            override fun onResponse(response: CustomerListResponse) {
                onGetDataSuccess(response.getList(), pageIndex == 1)
            }

            override fun onFinish() {
                // Refresh is switched off after every request, matching canRefresh(false) in the
                // config.
                canRefresh(false)
            }
        }
        Zennelia.getInstance().customer().filter(map).compose(RxUtils.applySchedulers()).subscribe(callback)
        // The subscription is registered with the activity so it can be disposed along with it.
        addDisposable(callback.disposable)
    }

    @SuppressLint("ResourceType")
    private fun initSearchConfig() {

        val instance = SearchDataManager.getInstance()
        val config = SearchConfig.Builder<CustomerInfoBean>().setLayoutId(R.layout.item_supplier_select)
                .showSearchView(true).setSearchHint(getString(R.string.Search))
                .setTitle(getString(R.string.select_supplier))
                .setSearchItemFinish(true)
                .setSearchDetailItemFinish(true)
                .showSideBar(true)
                .canRefresh(false)
                .canLoadMore(false)
                .setShowLableFirstLetter(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(Color.BLACK)
                .setToolbarNavigationIcon(R.mipmap.toolbar_ic_back)
                .setListener(object : SearchListener<CustomerInfoBean> {
                    override fun onItemClick(customer: CustomerInfoBean, fromSearch: Boolean, position: Int) {
                        // Picking the already selected supplier returns without extras
                        if (selectId != EMPTY_ID && (customer.id != null && selectId == customer.id!!.toLong())) {
                            setResult(Activity.RESULT_OK)
                            return
                        }
                        // The result is written onto the intent that launched this activity and
                        // sent back with it, carrying the new supplier's id and name.
                        getIntent().putExtra("customer_id", customer.id as Serializable?)
                        getIntent().putExtra("customer_name", customer.name)
                        setResult(Activity.RESULT_OK, getIntent())

                    }

                    override fun sortBy(customer: CustomerInfoBean): String {
                        // The name is the sort and letter-index key and is asserted non-null, so a
                        // supplier with a null name throws here.
                        return customer.name!!
                    }

                    override fun checkedUniqueness(customer: CustomerInfoBean): String {
                        // Rows are told apart by their id as a string, so id 42 gives "42".
                        return customer.id.toString()
                    }

                    override fun setItemView(view: View?, customer: CustomerInfoBean?, position: Int, mFilter: String, fromSearch: Boolean) {
                        if (view != null && customer != null) {
                            val tv = view.findViewById<View>(R.id.tv_color_name) as TextView
                            val iv = view.findViewById<View>(R.id.iv_color_right) as ImageView
                            tv.setText(customer.name)
                            val selected = if (selectId != EMPTY_ID) selectId == customer.id else false
                            tv.isSelected = selected
                            // INVISIBLE keeps the icon's space, so unselected rows keep the same
                            // layout as the selected one; with selectId 7, only the row whose id
                            // is 7 shows the icon.
                            iv.visibility = if (selected) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }).build()
        instance.setConfig(config as SearchConfig<CustomerInfoBean>)
    }

    override fun getConfig(): SearchConfig<*> {
        var config = SearchDataManager.getInstance().config
        return config
    }

    override fun rightTitleClick() {
    }
}
