/*
 * Renders the flat shop/staff list and reports taps through OnStaffClickListener. String rows
 * become grey shop headers that ignore taps, and every other row is cast to Staff. The staff whose
 * id matches the one passed to setListener is highlighted with a visible icon. Tapping that
 * highlighted row reports null, while tapping any other staff row reports that Staff.
 */
package net.zennelia.admin.module.shop

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Staff

class ShopStaffSelectAdapter(context: Context, list: MutableList<Any>) : MRecyclerBaseAdapter<Any, ShopStaffSelectAdapter.ViewHolder>(
        context, list
) {
    private var mListener: OnStaffClickListener? = null
    /**
     * Matched by id only, so the unassigned entry with id 0 can be the marked row.
     */
    private var selectStaff: Staff? = null
    fun setListener(listener: OnStaffClickListener, staff: Staff?) {
        mListener = listener
        selectStaff = staff
    }

    override fun getItemView(holder: ViewHolder, item: Any, position: Int) {
        val itemViewType = getItemViewType(position)
        // Each branch sets text colour, background and icon visibility, because recycled holders
        // keep the previous row's state.
        if (itemViewType == 0) {
            val storeName = item as String
            holder.text.text = storeName
            holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.gray64))
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.whiteE8E9))
            holder.img.visibility = View.INVISIBLE
        } else {
            val staff = item as Staff
            holder.text.text = staff.name
            holder.itemView.setBackgroundColor(Color.WHITE)
            if (selectStaff != null && selectStaff!!.id == staff.id) {
                holder.img.visibility = View.VISIBLE
                holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.product_primary_normal))
            } else {
                holder.img.visibility = View.INVISIBLE
                holder.text.setTextColor(Color.BLACK)
            }
        }
    }

    override fun onItemClick(holder: ViewHolder, item: Any, position: Int) {
        super.onItemClick(holder, item, position)
        val itemViewType = getItemViewType(position)
        if (itemViewType == 1 && mListener != null) {
            val staff = item as Staff
            // Tapping the already-selected staff reports null, so the same row acts as a toggle
            // that clears the choice.
            if (selectStaff != null && selectStaff!!.id == staff.id) {
                mListener!!.onStaffClick(null)
            } else {
                mListener!!.onStaffClick(staff)
            }
        }
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a String counts as a staff row and is cast to Staff when bound or
        // clicked.
        return if (list!![position] is String) 0 else 1
    }

    override fun getLayoutId(): Int {
        return R.layout.item_shop_staff_select
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.text)
        lateinit var text: TextView

        @BindView(R.id.img)
        lateinit var img: ImageView
    }

    interface OnStaffClickListener {
        fun onStaffClick(staff: Staff?)
    }
}
