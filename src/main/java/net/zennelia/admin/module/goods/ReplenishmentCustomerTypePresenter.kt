/*
 * Searches customers by keyword one page at a time, and creates a client_cat5 category from a
 * filter. Results go to the bound view. search restarts at page 1 and hands onLoad the list, the
 * last-page flag and the total. more asks for the next page and hands the results to onMore.
 * createCategory sends the filter map as JSON. On success it appends the returned category to the
 * cached client_cat5 list, then calls createSuccess.
 */
package net.zennelia.admin.module.goods

import com.solriro.zennelia.common.utils.JsonUtils

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CustomerListResponse
import net.zennelia.lib.core.bean.ReplenishmentResponse

class ReplenishmentCustomerTypePresenter : BasePresenter<ReplenishmentCustomerTypeView>() {
    /**
     * Last page confirmed by the server. Both search and more use it.
     */
    private var page = 1

    fun search(searchText: String) {
        // Reset before the request is sent, so a more() issued while this search is still pending
        // asks for page 2.
        page = 1
        // Both searches fix client_type to 1. more() must be given the same searchText as the
        // preceding search, or its pages will not continue that list.
        val params = ParamsBuilder().put("page", page).put("keyword", searchText).put("client_type", 1).build()
        Zennelia.getInstance().customer().search(params).compose<CustomerListResponse>(RxUtils.applySchedulers<CustomerListResponse>()).subscribe(object : OnPullRefreshRequestCallback<CustomerListResponse>(view) {
            override fun onResponse(response: CustomerListResponse) {
                this@ReplenishmentCustomerTypePresenter.view.onLoad(response.list, response.isLast, response.listNum)
            }
        })
    }

    fun more(searchText: String) {
        // The page advances only when the request succeeds, so a retry asks for the same page.
        val next = page + 1
        val params = ParamsBuilder().put("page", next).put("keyword", searchText).put("client_type", 1).build()
        Zennelia.getInstance().customer().search(params).compose<CustomerListResponse>(RxUtils.applySchedulers<CustomerListResponse>()).subscribe(object : OnPullRefreshRequestCallback<CustomerListResponse>(view) {
            override fun onResponse(response: CustomerListResponse) {
                page = next
                this@ReplenishmentCustomerTypePresenter.view.onMore(response.list, response.isLast)
            }
        })
    }

    /**
     * map is serialized whole into the filter parameter, and categoryName becomes the new
     * category's name.
     */
    fun createCategory(categoryName: String, map: HashMap<String, Any>) {
        val params = ParamsBuilder()
            .put("cat_name", categoryName)
            .put("filter", JsonUtils.toJson(map))
            .build()
        Zennelia.getInstance().customer().batchReplenishment(params).compose<ReplenishmentResponse>(RxUtils.applySchedulers<ReplenishmentResponse>()).subscribe(object : OnPullRefreshRequestCallback<ReplenishmentResponse>(view) {
            override fun onResponse(response: ReplenishmentResponse) {
                val category = Category(response.cat5_id, categoryName)
                val categories = DataManager.getInstance().getCategories("client_cat5")
                // Using the current count as sortOrder puts the new category last. With 4 cached
                // categories, it gets 4.
                category.sortOrder = categories.size
                categories.add(category)
                // Writes the grown list back so the shared cache includes the new category.
                DataManager.getInstance().onCategoriesSync(categories, "client_cat5")
                this@ReplenishmentCustomerTypePresenter.view.createSuccess(category)
            }
        })

    }
}
