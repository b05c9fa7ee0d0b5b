/*
 * Order search: the presenter's order query returns an OrderResponse, whose orders are merged into
 * the shared result list page by page and drawn as OrderItemHolder rows. Tapping a row opens that
 * order through NWebActivity.viewOrder. The paging state (page, isLast) and the shop-id flag
 * passed to each row come from SearchFunCImpl.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.R
import net.zennelia.admin.module.finance.order.OrderItemHolder
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.Response

class OrderISearch : SearchFunCImpl() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        // The cast holds because getHolder always builds an OrderItemHolder; the entry at position
        // must be an Order or the next line throws ClassCastException.
        holder as OrderItemHolder
        val order = objects[position] as Order
        holder.setOrder(order, showShopId)
        holder.itemView.setOnClickListener { v -> onOrderClick(v, order) }
    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return OrderItemHolder(inflater.inflate(R.layout.item_order, parent, false))
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val orderResponse = response as OrderResponse
        // Page 1 replaces the list and later pages append: page 1 with 20 orders leaves 20
        // entries, and page 2 with 20 more grows the list to 40.
        if (page == 1) {
            data.clear()
        }
        isLast = orderResponse.isLast
        // The !! throws if the response carries no list.
        data.addAll(orderResponse.list!!)
        adapter.notifyDataSetChanged()
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.orderSearch(params)
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.hint_order_search)
    }

    private fun onOrderClick(v: View, order: Order) {
        v.context.startActivity(NWebActivity.viewOrder(v.context, order))
    }
}
