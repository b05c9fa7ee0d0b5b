/*
 * A RecyclerView adapter for Category items. Each row is inflated from item_replenishment_type and
 * wrapped in a holder that exposes a left text view and a check box. Holders come from getHolder,
 * one per inflated row, and the base adapter supplies the list and context.
 */
package net.zennelia.admin.module.goods

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Category

class ReplenishmentTypeAdapter (context: Context, list: List<Category>
) : MRecyclerBaseAdapter<Category, ReplenishmentTypeAdapter.ViewHolder>(
    context,
    list
) {
    /**
     * The layout must contain tv_left_text and checkBox for the holder's bindings to resolve.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_replenishment_type
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, item: Category, position: Int) {
    }


    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_left_text)
        lateinit var mTvLeftText: TextView

        @BindView(R.id.checkBox)
        lateinit var checkBox: AppCompatCheckBox

    }

}
