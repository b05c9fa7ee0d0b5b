/*
 * Binds each option row inside a drawer filter group and reads the parent DrawerFilterBean to
 * choose single-choice or multi-choice behaviour. In single mode, a tap on the row makes that
 * option the only selected one, collapses the group and hides the chosen row. In multi mode, the
 * checkbox toggles one option and recomputes the group's select-all state. Both paths first pass
 * checkClickEnable and end with saveParams so the adapter keeps the selection.
 */
package net.zennelia.admin.module.drawer

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solriro.zennelia.common.utils.DensityUtil

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.helper.CheckHelper
import net.zennelia.admin.helper.CheckListener
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerSearchBean
import net.zennelia.lib.core.bean.FilterConstant

/**
 * 每一个选项
 */
class DrawerSubItemProvider :
    BaseNodeProvider() {
    /**
     * Row height of 40dp converted to pixels once per provider and reused to restore rows that a
     * single-choice bind shrank to zero.
     */
    val itemHeight = DensityUtil.dip2px(App.getContext(), 40f)

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_drawer_section

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val drawerOptionBean = item as DrawerOptionBean
        val adapter = getAdapter() as BaseDrawerAdapter
        val mContext = adapter.mContext

        val findParentNode = adapter.findParentNode(item)
        val drawerFilterBean = adapter.data!![findParentNode] as DrawerFilterBean
        val isSingle = drawerFilterBean.isSingleSelected

        helper.getView<LinearLayout>(R.id.layout_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Any rejected click leaves the selection and the list unchanged.
                if (!checkClickEnable(item)) return

                // Search entries are skipped because they are not real options and must keep their
                // own state.
                for (optionBean in  drawerFilterBean.options) {
                    if (optionBean is DrawerSearchBean) continue

                    if (optionBean == item) {
                           item.isSelected =  true
                    } else {
                         optionBean.isSelected =  false
                    }
                }

                // Collapsing closes the group right after a single choice is made, and the parent
                // row is refreshed so its header can show the new pick.
                adapter.collapse(findParentNode,true,true,110)
                adapter.saveParams()
                adapter.notifyItemChanged(findParentNode)
            }
        })
        val checkLayout = helper.getView<LinearLayout>(R.id.layout_cb)
        checkLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!checkClickEnable(item)) return

                item.isSelected =  !item.isSelected
                adapter.notifyItemChanged(adapter.getItemPosition(item))
                //刷新“全选”按钮
                drawerFilterBean.initSelectedAll()
                // The null and empty check keeps options[0] from being read on a group with no
                // options.
                if (drawerFilterBean.options != null && !drawerFilterBean.options.isEmpty()) {
                    adapter.notifyItemChanged(adapter.getItemPosition(drawerFilterBean.options!![0]))
                }
                adapter.notifyItemChanged(findParentNode)
                adapter.saveParams()
            }
        })

        // A single-choice group shows no checkboxes, so only the row tap above selects.
        checkLayout.visibility = if (isSingle) View.GONE else View.VISIBLE
        helper.getView<CheckBox>(R.id.cb_select).isChecked = drawerOptionBean.isSelected
        helper.setText(R.id.name,DrawerDataHandle.getOptionName(mContext,drawerOptionBean))
        helper.getView<FrescoImageView>(R.id.tag_mark).lazyLoadView(
            DrawerHelper.getDrawerPic(drawerOptionBean.iconUrl),
            6f
        )
        val baseLayout = helper.getView<RelativeLayout>(R.id.root_view)
        val layoutParams = baseLayout.layoutParams
        // In single mode the chosen option is removed from the list by making it GONE and zero in
        // size. The else branch restores full size because recycled holders may still carry a zero
        // size from an earlier bind.
        if (isSingle && drawerOptionBean.isSelected) {
            baseLayout.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        } else {
            baseLayout.visibility = View.VISIBLE
            layoutParams.height = itemHeight
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The params are assigned back so the view lays out again with the changed size.
        baseLayout.layoutParams = layoutParams
    }
    internal fun checkClickEnable(drawerOptionBean: DrawerOptionBean): Boolean {
        var isSuccess = true
        // Only these three purchase-related option keys go through the supplier-info access check;
        // for every other key the method returns true.
        if (FilterConstant.PURCHASE_ORDER ==drawerOptionBean.optionKey
            || FilterConstant.PURCHASE_RETURN_ORDER == drawerOptionBean.optionKey
            || FilterConstant.PRE_BUY_ORDER == drawerOptionBean.optionKey
            ) {
            CheckHelper().checkAllowAccessSupplierInfo( context,object : CheckListener {
                 override fun checkResult(_isSuccess: Boolean) {
                    isSuccess = if (_isSuccess) {
                        true
                    } else {
                        false
                    }
                }
            })
        }
        // Returns whatever the listener has set by the time checkAllowAccessSupplierInfo returns,
        // and stays true if it has not reported a failure.
        return isSuccess
    }
}
