/*
 * Shows CheckPriceItem titles as a single-choice list, with an image shown only on rows whose item
 * is checked. A tap unchecks every item in the list, checks the tapped one and redraws all rows,
 * so one item is checked after any tap. The context is force-unwrapped, so a null context throws
 * at construction.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import com.zennelia.base.MRecyclerBaseAdapter

class StaffCommissionAdapter(list: List<CheckPriceItem>?, context: Context?) : MRecyclerBaseAdapter<CheckPriceItem, StaffCommissionAdapter.ViewHolder>(context!!, list) {

    override fun getItemView(holder: ViewHolder, item: CheckPriceItem, position: Int) {
        holder.tvTitle.text = item.title
        if (item.checked) {
            holder.imgPrice.visibility = View.VISIBLE
        } else {
            holder.imgPrice.visibility = View.GONE
        }
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)

    }

    /**
     * Every item is cleared before the tapped one is set. A full notifyDataSetChanged is used
     * because any row may have changed its checked state.
     */
    override fun onItemClick(holder: ViewHolder, item: CheckPriceItem, position: Int) {
        for (itemNew in list.orEmpty()) {
            itemNew.checked = false
        }
        item.checked = true
        notifyDataSetChanged()
    }

    /**
     * Binds its annotated views itself in init; a null view throws on the force-unwrap.
     */
    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView
        @BindView(R.id.img_price)
        lateinit var imgPrice: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    override fun getLayoutId() = R.layout.item_staff_commission
}
