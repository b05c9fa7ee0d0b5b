/*
 * Feeds a ListView with two kinds of rows from one list: type 0 shop headers and type 1 staff
 * rows. getItemType reads the bean's type, and getLayoutId and getHolder choose the layout and
 * holder for it. Any other type value falls back to the header layout and holder. getItemView
 * fills in the holder, and a tap on a staff row marks it selected, redraws the list, and reports
 * the bean through the listener.
 */
package net.zennelia.admin.module.customer.checkout.flow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import net.zennelia.admin.R
import com.zennelia.base.BaseViewHolder
import com.zennelia.base.MultiBaseAdapter
import net.zennelia.lib.core.bean.FlowStaffBelongBean

class FlowStaffBelongAdapter(context: Context, list: MutableList<FlowStaffBelongBean>) : MultiBaseAdapter<FlowStaffBelongBean>(list, context){

    var flowStaffBelongAdapterListener: OnFlowStaffBelongAdapterListener? = null

    class ViewHolder(view: View, type: Int) : BaseViewHolder(view, type) {
        @BindView(R.id.tv_seller)
        lateinit var seller: TextView

        @BindView(R.id.img_select)
        lateinit var selectImageView: ImageView

        @BindView(R.id.root)
        lateinit var containerLayout: LinearLayout

    }

    class TextHolder(view: View, type: Int) : BaseViewHolder(view, type) {
        @BindView(R.id.tv_shop)
        lateinit var shopName: TextView
    }

    override fun getItemType(position: Int, item: FlowStaffBelongBean): Int {
        return item.type
    }

    override fun getHolder(convertView: View?, type: Int): BaseViewHolder {
        return when (type) {
            1 -> {
                ViewHolder(convertView!!, type)
            }
            0 -> {
                TextHolder(convertView!!, type)
            }
            else -> {
                TextHolder(convertView!!, type)
            }
        }
    }

    /**
     * Types other than 0 and 1 get a header holder, but no text is set on it.
     */
    override fun getItemView(viewHolder: BaseViewHolder, item: FlowStaffBelongBean) {
        when (item.type) {
            1 -> {
                viewHolder as ViewHolder
                viewHolder.seller.text = item.groupName + " - " + item.name
                // INVISIBLE keeps the icon's space, so selected and unselected rows keep the same
                // layout.
                viewHolder.selectImageView.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE

                // The click listener is set again on each bind, replacing the one left on a
                // recycled row, so a tap always reports this row's item.
                viewHolder.containerLayout.setOnClickListener {
                    item.isSelect = true
                    notifyDataSetChanged()
                    flowStaffBelongAdapterListener?.onItemClick(item)
                }

            }
            0 -> {
                viewHolder as TextHolder
                viewHolder.shopName.text = item.leftName
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            1 -> {
                R.layout.item_flow_belong_staff
            }
            0 -> {
                R.layout.item_shop
            }
            else -> R.layout.item_shop
        }
    }
}
