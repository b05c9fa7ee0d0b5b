/*
 * Shows financial-flow search results as rows, loads them page by page, and opens a flow's detail
 * screen when a row is tapped. The search adapter calls getHolder to inflate item_pay_flow and
 * onBindViewHolder to fill each FlowItemHolder. onSearchClick passes the query parameters to
 * presenter.flowSearch. searchResult then receives a FinancialFlowListResponse, replaces or
 * extends the shared list depending on page, and stores isLast. Rows whose show is 0 are drawn
 * grey and struck through, and tapping them does nothing.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solriro.zennelia.common.utils.DateUtils
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.finance.flow.FlowDetailActivity
import net.zennelia.admin.module.finance.flow.FlowItemHolder
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.lib.core.bean.FinancialFlow
import net.zennelia.lib.core.bean.FinancialFlowListResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response
import net.zennelia.admin.constant.Request

class FlowISearch : SearchFunCImpl() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        holder as FlowItemHolder
        val flow: FinancialFlow = objects[position] as FinancialFlow
        holder.flowId.text = "#%s".format(flow.number)
        // ctime is multiplied by 1000 before DateUtils formats it, and the result also depends on
        // what AppTypeUtils.isForeign reports.
        holder.time.text = DateUtils.getTodayInterval(flow.ctime * 1000, AppTypeUtils.isForeign())
        // Only a pay_channel of exactly "batch_pay" gets the combined icon; any other value, null
        // included, falls to single_pay.
        if ("batch_pay" == flow.pay_channel) {
            holder.image.setImageResource(R.mipmap.combined_pay)
        } else {
            holder.image.setImageResource(R.mipmap.single_pay)
        }
        holder.payName.text = "%s(%s)".format(flow.payment_name, flow.client_name)
        holder.amount.text = PrecisionStrategyHelper.bigDecimalToString(flow.price, PrecisionAndStrategy.PRICE, true)
        // Paint flags are assigned rather than combined, so both branches must set them. Recycled
        // holders would otherwise keep the previous row's strike-through or colour.
        if (flow.show == 0) {
            holder.amount.setTextColor(Color.rgb(155, 155, 155))
            holder.amount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.amount.setTextColor(Color.rgb(0, 122, 255))
            holder.amount.paint.flags = 0
        }
        run {
            val tag = flow.tag
            if (TextUtils.isEmpty(tag)) {
                holder.tags.visibility = View.GONE
            } else {
                holder.tags.visibility = View.VISIBLE
                // Each tag child at index i is shown when "i+1" appears in the '#'-separated tag string
                val tags = tag.split("#".toRegex()).dropLastWhile({ it.isEmpty() })
                // For example, tag "1#3#" splits to ["1","3"] once trailing empties are dropped,
                // so children 0 and 2 are shown and child 1 is hidden.
                for (i in 0..holder.tags.childCount - 1) {
                    holder.tags.getChildAt(i).visibility = if (tags.contains("${i+1}")) View.VISIBLE else View.GONE
                }
            }
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Rapid repeat taps are ignored so the detail screen is not started twice.
                if (AndroidUtil.isFastDoubleClick()) {
                    return
                }
                onFlowClick(v, flow)
            }
        })
    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return FlowItemHolder(inflater.inflate(R.layout.item_pay_flow, parent,
                false))
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        response as FinancialFlowListResponse
        // Page 1 is a fresh search, so the old rows are discarded; later pages append to the same
        // list.
        if (page == 1) {
            data.clear()
        }
        isLast = response.isLast
        data.addAll(response.paymentList)
        adapter.notifyDataSetChanged()
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.flowSearch(params)
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.hint_flow_search)
    }

    private fun onFlowClick(v: View, flow: FinancialFlow) {
        // This mirrors the greyed-out styling: a flow with show 0 cannot be opened.
        if(flow.show == 0) {
            return
        }

        var intent: Intent = Intent(v.context, FlowDetailActivity::class.java)
        // The detail screen gets the id and number under DOC_ID and DOC_NUMBER. It is started for
        // Request.UPDATE, so the hosting activity's result handler can react. The cast requires
        // the row's context to be an AppCompatActivity.
        intent.putExtra("DOC_ID", flow.id)
        intent.putExtra("DOC_NUMBER", flow.number)
        (v.context as AppCompatActivity).startActivityForResult(intent, Request.UPDATE);
    }
}
