/*
 * Shows a list of customers, each with a radio button, and tracks which ones are picked. Picks are
 * kept as customer ids in checkList, and what those ids mean depends on isAllSelect. When it is
 * false, they are the checked customers. When it is true, they are the exceptions left unchecked.
 * Tapping a row toggles its id and notifies the registered listener. Changing isAllSelect clears
 * the ids and redraws every row.
 */
package net.zennelia.admin.module.goods

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.widget.ABCDTextView
import net.zennelia.lib.core.bean.CustomerInfoBean

class ReplenishmentAdapter(context: Context, list: ArrayList<CustomerInfoBean>) :
    MRecyclerBaseAdapter<CustomerInfoBean, ReplenishmentAdapter.ViewHolder>(context, list) {
    @JvmField
    val checkList = ArrayList<Long>()

    private var listener: OnItemClickListener? = null

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun onClickListener(mListener: OnItemClickListener) {
        this.listener = mListener
    }

    // While all are selected, checkList holds the unchecked ids; otherwise it holds the checked ones
    var isAllSelect = false
        set(value) {
            // Setting the same value does nothing, so the current exceptions survive a repeated
            // call.
            if (value == field) {
                return
            }
            field = value
            // Must be cleared because the meaning of the ids flips. Otherwise the old checked set
            // would become the new unchecked set.
            checkList.clear()
            notifyDataSetChanged()
        }

    fun getCheckList(): List<Long> = this.checkList

    override fun getLayoutId(): Int = R.layout.item_replenishment_customer

    override fun getHolder(convertView: View): ViewHolder = ViewHolder(convertView)

    override fun getItemView(holder: ViewHolder, customer: CustomerInfoBean, position: Int) {
        // Checked is isAllSelect XOR contains(id). For example, with all-select on and id 7 in
        // checkList, row 7 shows as unchecked.
        holder.radio.isChecked = (isAllSelect && !checkList.contains(customer.id)) || (!isAllSelect && checkList.contains(customer.id))
        holder.premium.visibility = View.GONE
        holder.name.text = customer.name
        holder.desc.text = customer.cat5_name
        holder.vip.tag = customer.clientShopId
        // Type 2 gets a fixed "G" badge on the supplier background. A null or any other type shows
        // vipString on the vip background.
        if (customer.type != null && customer.type == 2) {
            holder.vip.text = "G"
            holder.vip.setBackgroundResource(R.drawable.bg_supplier)
        } else {
            holder.vip.text = customer.vipString
            holder.vip.setBackgroundResource(R.drawable.bg_vip)
        }
    }

    override fun onItemClick(holder: ViewHolder, item: CustomerInfoBean, position: Int) {
        super.onItemClick(holder, item, position)
        // Throws if the item has no id.
        val customerId: Long = item.id!!
        val isCheck = checkList.contains(customerId)
        if (isCheck) {
            checkList.remove(customerId)
        } else {
            checkList.add(customerId)
        }
        // isCheck is the state before the toggle, so the radio shows the new state. For example,
        // with isAllSelect false and an absent id, the id is added and the radio becomes checked.
        holder.radio.isChecked = (isAllSelect && isCheck) || (!isAllSelect && !isCheck)
        listener?.onCustomerClick()

    }

    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        @BindView(R.id.radio)
        lateinit var radio: RadioButton

        @BindView(R.id.img_premium)
        lateinit var premium: ImageView

        @BindView(R.id.name)
        lateinit var name: TextView

        @BindView(R.id.desc)
        lateinit var desc: TextView

        @BindView(R.id.vip)
        lateinit var vip: ABCDTextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    interface OnItemClickListener {
        fun onCustomerClick()
    }
}
