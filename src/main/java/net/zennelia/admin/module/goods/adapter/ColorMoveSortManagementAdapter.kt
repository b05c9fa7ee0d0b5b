/*
 * Shows a list of colors by name in rows that carry a drag handle, and lets callers reorder them
 * by removing an item at one index and inserting it at another, with a redraw after each step.
 */
package net.zennelia.admin.module.goods.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import net.zennelia.admin.R
import com.zennelia.base.BaseViewHolder
import net.zennelia.admin.base.baseAdapter.MBaseAdapter
import net.zennelia.lib.core.bean.Color

class ColorMoveSortManagementAdapter(
        context: Context,
        list: List<Color>
) : MBaseAdapter<Color, ColorMoveSortManagementAdapter.ViewHolder>(list, context, R.layout.item_simple_list_0) {
    override fun getHolder(convertView: View, type: Int): ViewHolder {
        return ViewHolder(convertView)
    }

    /**
     * A null item leaves the row's name text as it was.
     */
    override fun getItemView(viewHolder: ViewHolder, item: Color?) {
        item?.apply {
            viewHolder.etName.text = name
        }
    }

    /**
     * A move is remove then insert, each refreshing the whole list, so later indices shift first:
     * moving index 1 to 3 in [a,b,c,d] gives [a,c,d] then [a,c,d,b].
     */
    fun remove(from: Int) {
        list.removeAt(from)
        notifyDataSetChanged()
    }

    fun insert(obj: Color, position: Int) {
        list.add(position, obj)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.drag_handle)
        lateinit var dragHandle: ImageView

        @BindView(R.id.et_name)
        lateinit var etName: TextView
    }
}
