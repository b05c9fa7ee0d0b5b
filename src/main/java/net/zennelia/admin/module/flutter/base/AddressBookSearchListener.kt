/*
 * Adapts address book entries to a letter-indexed search list. The name serves as both the sort
 * key and the uniqueness key, and each row shows the name, the phone number and a radio-style
 * selection marker. Selection lives in the bean's selectedItem flag. Tapping a row flips that flag
 * and the selected state of the row's views together, then posts an event on the RxBus. Every
 * later bind copies the flag back onto the views.
 */
package net.zennelia.admin.module.flutter.base

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solriro.common.letterSearch.comment.SearchListener
import com.wansir.lib.logger.Logger
import net.zennelia.admin.R
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.AddressBookBean

class AddressBookSearchListener : SearchListener<AddressBookBean> {
    /**
     * A null bean throws NullPointerException here and in checkedUniqueness. Two contacts with the
     * same name get the same key.
     */
    override fun sortBy(color: AddressBookBean?): String = color!!.name

    override fun checkedUniqueness(color: AddressBookBean?): String = color!!.name

    override fun setItemView(
        view: View,
        addressBookBean: AddressBookBean?,
        position: Int,
        mFilter: String,
        fromSearch: Boolean
    ) {
        // A null bean leaves the view untouched, keeping whatever it showed before.
        addressBookBean?.run {
            val title = view.findViewById<View>(R.id.tv_color_name) as TextView
            val tv_right = view.findViewById<View>(R.id.tv_right) as TextView
            val img = view.findViewById<View>(R.id.iv_color_right) as ImageView
            img.visibility = View.GONE
            tv_right.visibility = View.VISIBLE
            title.setTextColor(Color.BLACK)
            val imageSelect = view.findViewById<View>(R.id.delete_handle) as ImageView
            imageSelect.visibility = View.VISIBLE
            imageSelect.setImageResource(R.drawable.radio_button_green_select)
            tv_right.text = this.phone
            // The toggle starts from the row's current selected state. A row that shows as
            // selected becomes unselected, and the bean is set to match, so the flag and the four
            // views stay in step.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val select = !v.isSelected
                    img.isSelected = select
                    title.isSelected = select
                    this@run.selectedItem = select
                    v.isSelected = select
                    imageSelect.isSelected = select
                    // The event carries only code 157, with no data on which row changed or its
                    // new state.
                    RxBus.getDefault().post(
                        BaseEvent<Any>(
                            157
                        )
                    )
                }
            })
            Logger.e("initSearchConfig setItemView pos:" + position);
            // Formatting with %s turns a null name into the text "null" instead of failing.
            val s: String = java.lang.String.format("%s", *arrayOf<Any?>(this@run.name))
            title.text = s
            // The stored flag is reapplied on every bind, so a view that arrives carrying another
            // entry's selected state shows this entry's state instead.
            img.isSelected = this@run.selectedItem
            title.isSelected = this@run.selectedItem
            view.isSelected = this@run.selectedItem
            imageSelect.isSelected = this@run.selectedItem
        }

    }

    override fun onItemClick(baseIndexPinyinBean: AddressBookBean?, fromSearch: Boolean, position: Int) {
    }
}
