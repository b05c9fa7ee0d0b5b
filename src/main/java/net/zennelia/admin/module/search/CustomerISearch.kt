/*
 * Shows customer search results as item_customer rows and passes row taps to PluginCheckHelper.
 * Binding sets the name and a badge: rows whose id is -99 hide the badge and get no click
 * listener, type 2 shows "G" on a supplier background, and other rows show vipString.
 * premiumDrawable is chosen once per instance from AppTypeUtils.isForeign(). Paging works like the
 * goods search, and onSearchClick sends the params to presenter.customerSearch.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.customer.CustomerItemHolder
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.CustomerListResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

/**
 * Package: net.zennelia.admin.module.search
 */
class CustomerISearch : SearchFunCImpl() {
    /**
     * One helper per search instance handles the tap on every row.
     */
    private var pluginCheckHelper = PluginCheckHelper()
    /**
     * This is resolved once when the instance is created, using the app context. Each bound row
     * then reuses the same drawable instead of loading it again.
     */
    private val premiumDrawable = ContextCompat.getDrawable(
        AppInitHelper.appContext,
        if (AppTypeUtils.isForeign()) R.mipmap.icon_microstore else R.mipmap.wechat_green_icon
    )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        objects: MutableList<ISearch>,
        listener: SearchAdapter.OnItemClickListener?
    ) {
        val customerItemHolder = holder as CustomerItemHolder
        val customerInfoBean = objects[position] as CustomerInfoBean
        customerItemHolder.name.text = customerInfoBean.name
        if (customerInfoBean.id != null && -99L == customerInfoBean.id
        ) {
            customerItemHolder.vip.visibility = View.GONE
        } else {
            customerItemHolder.vip.visibility = View.VISIBLE
            customerItemHolder.vip.tag = customerInfoBean.clientShopId
            // This assignment replaces the one just above it, so the tag holds clientShopId only
            // when showShopId is true and is null otherwise.
            customerItemHolder.vip.tag =
                if (showShopId) customerInfoBean.clientShopId else null
            // The null check keeps type from being compared when it is missing; only type 2 gets
            // the "G" supplier badge.
            if (customerInfoBean.type != null && customerInfoBean.type == 2) {
                customerItemHolder.vip.text = "G"
                customerItemHolder.vip.setBackgroundResource(R.drawable.bg_supplier)
            } else {
                customerItemHolder.vip.text = customerInfoBean.vipString
                customerItemHolder.vip.setBackgroundResource(R.drawable.bg_vip)
            }
            customerItemHolder.premium.setImageDrawable(premiumDrawable)
            // The click passes containerLayout rather than the clicked view, so onCustomerClick
            // turns the container gray.
            customerItemHolder.itemView.setOnClickListener { view: View? ->
                onCustomerClick(
                    customerItemHolder.containerLayout,
                    customerInfoBean
                )
            }
        }
    }

    private fun onCustomerClick(v: View, c: CustomerInfoBean) {
        // The row turns gray before the helper runs, and the helper's Boolean result has no
        // effect.
        v.setBackgroundDrawable(v.context.resources.getDrawable(R.drawable.bg_gray))
        if (pluginCheckHelper.onCustomerClick(v.context, c, "")) {
        }
    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): CustomerItemHolder {
        return CustomerItemHolder(inflater.inflate(R.layout.item_customer, parent, false))
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val listResponse = response as CustomerListResponse
        // A page-1 response replaces the current rows, and later pages are appended.
        if (page == 1) {
            data.clear()
        }
        isLast = listResponse.isLast
        val list = listResponse.list
        data.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        // The params map is passed to customerSearch unchanged.
        presenter.customerSearch(params)
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Name)
    }
}
