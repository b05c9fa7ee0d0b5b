/*
 * Binds supplier declarations into rows of item_supplier_declaration and forwards taps and long
 * presses to the single listener the activity installs.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.solriro.zennelia.common.utils.DateUtils

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Declaration

internal class SupplierDeclarationAdapter(mContext: Context, list: MutableList<Declaration>) : MRecyclerBaseAdapter<Declaration, SupplierDeclarationAdapter.ViewHolder>(mContext, list) {

    /**
     * Null until setListener is called; clicks that arrive before then are ignored by the safe
     * calls.
     */
    var mListener: OnClickListener? = null

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }


    /**
     * Fills one row: the number prefixed with '#', the time formatted by DateUtils after ctime is
     * multiplied by 1000, quantity and price shown as given, and a fixed label in the name field
     * instead of item data.
     */
    override fun getItemView(holder: ViewHolder, item: Declaration, position: Int) {
        holder.tvOrderId.text = String.format("#%s", item.number)
        holder.tvTime.text = DateUtils.getTodayInterval(item.ctime * 1000, AppTypeUtils.isForeign)
        holder.tvCustomerName.setText(R.string.order_supplierDeclaration)
        holder.tvNumber.text = item.quantity
        holder.tvPrice.text = item.price
    }

    override fun getHolder(convertView: View): ViewHolder = ViewHolder(convertView)

    override fun onItemClick(holder: ViewHolder, item: Declaration, position: Int) {
        mListener?.onItemClick(item, position)
    }

    override fun onItemLongClick(holder: ViewHolder, item: Declaration, position: Int) {
        // Passes the bound position through unchanged; the activity later removes the row at this
        // index.
        mListener?.onLongClick(item!!,position)
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.order_id)
        lateinit var tvOrderId: TextView

        @BindView(R.id.time)
        lateinit var tvTime: TextView

        @BindView(R.id.customer_name)
        lateinit var tvCustomerName: TextView

        @BindView(R.id.number)
        lateinit var tvNumber: TextView

        @BindView(R.id.total_price)
        lateinit var tvPrice: TextView
    }

    override fun getLayoutId(): Int = R.layout.item_supplier_declaration

    /**
     * Implemented by the activity: a tap opens the details and a long press offers deletion.
     */
    interface OnClickListener {
        fun onItemClick(item: Declaration, position: Int)
        fun onLongClick(item: Declaration, position: Int)
    }

}
