/*
 * Binds shops to rows and keeps selection as a flag on each Shop object rather than in the
 * adapter. Tapping a row flips that flag, updates the row's radio in place and notifies the single
 * registered listener. The bulk helpers scan the same list to report or change selection, and
 * anyone sharing those Shop instances sees the changes.
 */
package net.zennelia.admin.module.more

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Shop

class ManagerShopAdapter(context: Context, list: List<Shop>) :
        MRecyclerBaseAdapter<Shop, ManagerShopAdapter.ViewHolder>(context, list) {
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onStaffClick()
    }

    /**
     * This replaces any earlier listener; only one is kept.
     */
    fun onClickListener(mListener: OnItemClickListener) {
        listener = mListener
    }

    fun setAllSelect(allSelect: Boolean) {
        // Every row is rebound afterwards. The listener is not called here, so callers refresh any
        // counts themselves.
        for (shop in list!!) {
            shop.setSelected(allSelect)
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps list order and returns a new list holding the same Shop instances.
     */
    fun getSelectedList(): ArrayList<Shop> {
        val postingList = arrayListOf<Shop>()
        for (i in list!!) {
            if (i.isSelected()) {
                postingList.add(i)
            }
        }
        return postingList
    }

    /**
     * This returns true for an empty list, since no item fails the check.
     */
    fun isAllSelect(): Boolean {
        for (shop in list!!) {
            if (!shop.isSelected()) return false
        }
        return true
    }

    fun getSelectedNum(): Int {
        var num = 0
        for (i in list!!) {
            if (i.isSelected()) num++
        }
        return num
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_manager_shop
    }

    override fun getItemView(holder: ViewHolder, item: Shop, position: Int) {
        // The radio's selected state, not its checked state, mirrors the flag.
        holder.radio.isSelected = item.isSelected()
        holder.shopName.text = item.name
    }

    override fun onItemClick(
            holder: ViewHolder,
            item: Shop,
            position: Int
    ) {
        super.onItemClick(holder, item, position)
        // Only this holder is updated directly, with no notify call, before the listener runs.
        item.setSelected(!item.isSelected())
        holder.radio.isSelected = item.isSelected()
        listener?.onStaffClick()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.radio)
        lateinit var radio: RadioButton

        @BindView(R.id.tv_shop_name)
        lateinit var shopName: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
