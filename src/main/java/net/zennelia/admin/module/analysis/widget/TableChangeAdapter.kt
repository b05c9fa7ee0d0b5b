/*
 * Binds a list of TabCheckItem objects to rows with a title and a checkbox, and stops the user
 * from unchecking below two checked tabs. Ticking a checkbox and clicking a row both write isCheck
 * straight into the shared items and then redraw every row. Changes therefore show up in the list
 * the caller passed in. Rows whose item is not changeable stay disabled and ignore clicks.
 */
package net.zennelia.admin.module.analysis.widget

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.R
import com.zennelia.base.MRecyclerBaseAdapter

class TableChangeAdapter(mContext: Context, private val tabCheckItems: List<TabCheckItem>) : MRecyclerBaseAdapter<TabCheckItem, TableChangeAdapter.ViewHolder>(mContext, tabCheckItems) {
    override fun getItemView(holder: ViewHolder, item: TabCheckItem, position: Int) {
        // Clears the listener before isChecked is set, or a recycled view's old listener would
        // fire and overwrite another item's state.
        holder.checkBox?.setOnCheckedChangeListener(null)
        holder.title?.setText(tabCheckItems[position].name)
        holder.checkBox?.isChecked = tabCheckItems[position].isCheck
        holder.checkBox?.setEnabled(tabCheckItems[position].changeable)
        if (tabCheckItems[position].changeable) {
            // Keep at least two tabs checked: a checked item cannot be unchecked once only two remain
            if (getChooseItemCount() == 2 && tabCheckItems[position].isCheck) holder.checkBox?.setEnabled(false)
            holder.checkBox?.setOnCheckedChangeListener { _, isChecked ->
                tabCheckItems[position].isCheck = isChecked
                // Redraws all rows so that every checkbox has its two-item lock checked again
                // after the count changes.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Counts the checked items by scanning the whole list on each call.
     */
    fun getChooseItemCount(): Int {
        var chooseItemCount = 0
        for (checkItem in tabCheckItems) {
            if (checkItem.isCheck) {
                chooseItemCount++
            }
        }
        return chooseItemCount
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun onItemClick(holder: ViewHolder, item: TabCheckItem, position: Int) {
        super.onItemClick(holder, item, position)
        clickPerformance(tabCheckItems[position])
    }

    private fun clickPerformance(tabCheckItem: TabCheckItem) {
        if (tabCheckItem.changeable) {
            // Uses the same floor as getItemView. With three checked, a checked row can be
            // unchecked, leaving two. With two checked, clicking a checked row does nothing.
            if (getChooseItemCount() == 2 && tabCheckItem.isCheck) return
            tabCheckItem.isCheck = !tabCheckItem.isCheck
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_goods_change_tab
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val title: TextView? = this.itemView.findViewById(R.id.title)
        val checkBox: CheckBox? = this.itemView.findViewById(R.id.checkBox)
    }
}
