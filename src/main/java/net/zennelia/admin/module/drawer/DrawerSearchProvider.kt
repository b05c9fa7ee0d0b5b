/*
 * Binds the row under a drawer filter group that holds the search entry and the select-all toggle.
 * convert finds the parent DrawerFilterBean through the BaseDrawerAdapter and wires the search tap
 * to adapter.toSearch with that parent's position. It then shows or hides the search box, the
 * select-all area and its label from the bean's flags. Tapping select-all runs selectClick, which
 * flips isSelectedAll, applies it to the options through DrawerDataHandle, refreshes the affected
 * rows and calls saveParams.
 */
package net.zennelia.admin.module.drawer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.zennelia.admin.R
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.lib.core.bean.DrawerFilterBean

/**
 *  包括搜索框，和"全选"两部分
 */
class DrawerSearchProvider : BaseNodeProvider() {
    /**
     * Must differ from the other providers' view types, since the node adapter uses it to route
     * each node to its provider.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_drawer_section_search

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val adapter = getAdapter() as BaseDrawerAdapter
        val context = adapter.mContext
        val searchLayout = helper.getView<LinearLayout>(R.id.item_search)
        val selectLayout = helper.getView<LinearLayout>(R.id.select_layout)
        val selectText = helper.getView<TextView>(R.id.tv_select)
        val selectImg = helper.getView<ImageView>(R.id.img_select)

        // findParentNode gives the parent's position in adapter data, so the same index is used
        // both to read the filter bean and to tell toSearch which group to search.
        val parentPosition = adapter!!.findParentNode(item)
        val drawerFilterBean = adapter?.data?.get(adapter!!.findParentNode(item)) as DrawerFilterBean
        selectLayout.setOnClickListener { selectClick(drawerFilterBean) }
        searchLayout.setOnClickListener {
            adapter.toSearch(drawerFilterBean, parentPosition)
        }
        // INVISIBLE rather than GONE keeps the search box's space, so the row's layout does not
        // shift between groups with and without search.
        if (drawerFilterBean.hasSearchItem()) {
            selectText.visibility = View.GONE
            searchLayout.visibility=View.VISIBLE
        } else {
            selectText.visibility = View.VISIBLE
            searchLayout.visibility=View.INVISIBLE
        }
        // A single-choice group has no select-all, so the area is hidden but keeps its space.
        if (drawerFilterBean.isSingleSelected) {
            selectLayout.visibility = View.INVISIBLE
        } else {
            selectLayout.visibility = View.VISIBLE
        }
        if (drawerFilterBean.isSelectedAll) {
            selectImg.isEnabled = true
            selectText.text = this.context.getString(R.string.Client_unselectAll)
        } else {
            // When not all options are selected, the image is disabled but still marked selected
            // if at least one option is chosen, which shows a partial selection.
            selectImg.isEnabled = false
            selectImg.isSelected = !DrawerDataHandle.getSelectedOptions(drawerFilterBean).isEmpty()
            selectText.text =context.getString(R.string.Product_allChose)
        }
    }

    /**
     * 选择
     * @param drawerFilterBean
     */
    private fun selectClick(drawerFilterBean: DrawerFilterBean) {
        (getAdapter() as BaseDrawerAdapter).apply {
            // The toggled flag is read back as the value to push into the options, so a group that
            // was fully selected becomes fully cleared and the other way round.
            drawerFilterBean.isSelectedAll=drawerFilterBean.isSelectedAll.not()
            val selected = drawerFilterBean.isSelectedAll
            drawerFilterBean.options?.forEach {
                DrawerDataHandle.setSelectedOptions(drawerFilterBean, selected)
            }
            // Falls back to 0 when the adapter is missing, so the refresh starts from the top of
            // the list.
            val itemPosition = this@DrawerSearchProvider.getAdapter()?.getItemPosition(drawerFilterBean) ?: 0
            notifyItemRangeChanged(itemPosition, 1 + drawerFilterBean.options.size + itemPosition)
            saveParams()
        }

    }
}
