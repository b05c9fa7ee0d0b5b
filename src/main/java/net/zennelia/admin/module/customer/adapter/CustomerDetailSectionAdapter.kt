/*
 * Shows a customer's detail rows in a RecyclerView and picks one of three row kinds from each
 * bean's itemViewType: a grey 10dp spacer, a 26dp default-address banner, or a title/content row.
 * getItemViewType maps the type codes, onCreateViewHolder builds the matching view, and
 * onBindViewHolder fills and wires only the title/content rows. A tap on a row flagged as a phone
 * opens a call prompt, and a long press copies the row's content to the clipboard. Both actions do
 * nothing when the content is empty.
 */
package net.zennelia.admin.module.customer.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.wansir.lib.ui.widget.IconTextView
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.util.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils
import com.solriro.zennelia.common.utils.SystemUtils
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class CustomerDetailSectionAdapter(val mContext: Context, val list: List<CustomerDetailSectionBean>) :
        RecyclerView.Adapter<BaseRViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseRViewHolder, position: Int) {
        if (holder is CustomerDetailSectionVH) {
            holder.leftTitleText.setText(list[position].leftTitle)
            // A null rightContent is shown as an empty string, so the view never keeps text from
            // the row it showed before.
            holder.rightContentText.text = list[position].rightContent ?: ""
            // Visibility, padding and line mode are set on every bind, so a recycled holder never
            // carries over state from an earlier row.
            holder.rightContentText.visibility = View.VISIBLE
            holder.hideIconView.visibility = View.GONE
            holder.rightContentText.setPadding(0, 0, DensityUtil.dip2px(mContext, 16f), 0)
            holder.rightContentText.isSingleLine = false
            // The position is captured at bind time, so both handlers act on the row that was
            // bound when they were subscribed.
            RxViewUtils.clicks(holder.itemView, 800)
                    .subscribe(object : OnRxViewCallback<Any>() {
                        override fun onResponse(n: Any) {
                            itemClick(position)
                        }
                    })
            RxViewUtils.longClicks(holder.itemView, 800)
                    .subscribe(object : OnRxViewCallback<Any>() {
                        override fun onResponse(n: Any) {
                            itemLongClick(position)
                        }
                    })
        }
    }

    private fun itemLongClick(position: Int) {
        // TextUtils.isEmpty covers both null and an empty string, so nothing is copied and no
        // toast appears for a blank row.
        if (TextUtils.isEmpty(list[position].rightContent)) {
            return
        }
        SpanUtils.CopyTextToClipBoard(mContext, list[position].rightContent)
        ToastUtils.showShort(mContext, mContext.getString(R.string.copied))
    }

    private fun itemClick(position: Int) {
        if (TextUtils.isEmpty(list[position].rightContent)) {
            return
        }
        // Only rows built with isPhone = true open the call prompt. Taps on other rows with
        // content do nothing.
        if (list[position].isPhone){
            SystemUtils.callPhoneAlert(mContext, list[position].rightContent)
        }
    }

    /**
     * Codes 0 and 23 keep their own view types. Any other code, for example 5, becomes -1, which
     * onCreateViewHolder turns into a title/content row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].itemViewType) {
            0 -> 0
            23 -> 23
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder {
        return when (viewType) {
            // Spacer row: a grey block 10dp high with no content. onBindViewHolder leaves it
            // untouched because it is not a CustomerDetailSectionVH.
            0 -> {
                val blockLayout = FrameLayout(parent.context)
                blockLayout.setBackgroundColor(Color.parseColor("#EDEDED"))
                blockLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(parent.context,10f))
                return BlockVH(blockLayout);
            }
            // Banner row: a 26dp strip with the default-address label centred inside it.
            23 -> {
                val addressLayout = FrameLayout(parent.context)
                addressLayout.setBackgroundColor(Color.parseColor("#EFF4F9"))
                addressLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(parent.context,26f))
                val textView=TextView(parent.context)
                textView.setText(parent.context.getString(R.string.Option_defaultAddress))
                textView.setTextColor(Color.parseColor("#538FC9"))
                textView.layoutParams=FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity=Gravity.CENTER
                }
                addressLayout.addView(textView)
                return AddressDefaultVH(addressLayout)
            }
            else -> {
                // The inflate call passes attachToRoot = false. The row gets the parent's layout
                // params, and RecyclerView attaches it itself.
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_2, parent, false)
                CustomerDetailSectionVH(view)
            }
        }
    }

    class BlockVH(itemView: View) : BaseRViewHolder(itemView) {
    }

    class AddressDefaultVH(itemView: View) : BaseRViewHolder(itemView) {
    }

    /**
     * These fields are lateinit and filled from the annotated view IDs. Reading one before it is
     * bound throws.
     */
    class CustomerDetailSectionVH(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.text)
        lateinit var leftTitleText: TextView

        @BindView(R.id.tv_stock_warning_number)
        lateinit var rightContentText: TextView

        @BindView(android.R.id.toggle)
        lateinit var hideIconView: IconTextView
    }
}
