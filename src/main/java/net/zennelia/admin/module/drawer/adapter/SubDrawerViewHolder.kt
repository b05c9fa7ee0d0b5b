/*
 * Holds an option row's views, which ButterKnife binds from the layout ids: the checkbox and its
 * container, the tappable row, the name and the icon.
 */
package net.zennelia.admin.module.drawer.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import net.zennelia.admin.R
import com.zennelia.base.BaseViewHolder
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class SubDrawerViewHolder(view: View) : BaseViewHolder(view) {
    @BindView(R.id.cb_select)
    lateinit var cbSelect: CheckBox

    /**
     * SubDrawerAdapter hides this in single-choice mode.
     */
    @BindView(R.id.layout_cb)
    lateinit var layoutCb: LinearLayout

    @BindView(R.id.layout_item)
    lateinit var layouteItem: LinearLayout

    @BindView(R.id.name)
    lateinit var name: TextView

    @BindView(R.id.tag_mark)
    lateinit var tagMark: FrescoImageView
}
