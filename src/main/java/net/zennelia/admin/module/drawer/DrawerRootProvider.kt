/*
 * Binds and handles the top-level rows of an expandable drawer filter list, working through a
 * BaseDrawerAdapter. The full bind fills the icon, the title and the arrow. The payload bind
 * re-rotates the arrow with animation when a change carries payload 110, which the adapter's
 * collapse and expandOrCollapse calls here pass. Clicks keep the last clicked bean and position,
 * so opening a different row first collapses the previous one and shifts the clicked position.
 */
package net.zennelia.admin.module.drawer

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.zennelia.admin.R
import net.zennelia.admin.helper.CheckHelper
import net.zennelia.admin.helper.CheckListener
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.FilterConstant

class DrawerRootProvider : BaseNodeProvider() {
    override val itemViewType = 1
    override val layoutId = R.layout.layout_drawer_expand_head

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val adapter = getAdapter() as BaseDrawerAdapter
        val context = adapter.mContext
        val bean = item as DrawerFilterBean
        val icPic = helper.getView<FrescoImageView>(R.id.iv_ic)
        icPic.lazyLoadView(DrawerHelper.getDrawerPic(bean.iconUrl), 6f)
        helper.setText(R.id.title, DrawerDataHandle.getSubTitle(context, bean, true))
        helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_drawer_arrow)
        // A full bind sets the rotation without animation, so a recycled view shows the row's
        // current state at once.
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // Only an Int payload of 110 starts the animated arrow turn; super handles the rest.
        super.convert(helper, item, payloads)
        for (o in payloads) {
            // 110: 箭头旋转的payload
            if (o is Int && o == 110) {
                //折叠和展开
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * The arrow sits at 180 degrees when the row is expanded and at 0 when it is collapsed. With
     * isAnimate it turns over 200 ms; otherwise it jumps.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode?, isAnimate: Boolean) {
        val bean = data as DrawerFilterBean
        val imageView = helper.getView<ImageView>(R.id.iv_arrow)
        if (bean.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f)
                    .start()
            } else {
                imageView.rotation = 180f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        }
    }

    /**
     * lastPosition and lastBean stay -1 and null until the first click that passes the access
     * check.
     */
    private var lastPosition = -1
    private var lastBean: DrawerFilterBean? = null
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, i: Int) {
        var position = i
        val bean = data as DrawerFilterBean
        val adapter = getAdapter() as BaseDrawerAdapter
        //判断父类点击是否启用
        if (!checkItemClickEnable(bean)) {
            return
        }
        //1. 如果不相同，就折叠最后一行，并刷新布局
        if (lastBean != null && (lastBean == null || lastBean!!.selectSort != bean.selectSort)) {
            val collapseCount =
                adapter.collapse(lastPosition, true, true, 110)
            if (collapseCount > 0) adapter.notifyItemChanged(lastPosition)
            // When the clicked row's selectSort is greater, its position drops by the removed
            // children; for example, a previous row at 2 with 3 open children and a click at 7
            // gives position 4.
            if (bean.selectSort > lastBean?.selectSort!!) {
                position -= collapseCount
            }
        }
        //点击item搜索，或展开/收起子项
        if (!bean.showSubItem()) {
            adapter.toSearch(bean, position)
        } else {
            // An expanded row is about to close, so it is rebound and saveParams runs before the
            // toggle.
            if (bean.isExpanded) {
                adapter.notifyItemChanged(position)
                adapter.saveParams()
            }
            adapter.expandOrCollapse(
                position,
                true,
                true,
                110
            )
        }
        // This is recorded for search rows too, and when the same row is clicked again.
        lastBean = bean
        lastPosition = position
    }

    /**
     * Only rows whose selectKey is the supplier key are checked. The result is whatever pass holds
     * when checkAllowAccessSupplierInfo returns: true unless checkResult(false) was called by
     * then.
     */
    private fun checkItemClickEnable(entity: DrawerFilterBean): Boolean {
        return if (FilterConstant.SUPPLIER_ID == entity.selectKey) {
            var pass = true
            CheckHelper().checkAllowAccessSupplierInfo(context, object : CheckListener {
                override fun checkResult(isSuccess: Boolean) {
                    pass = isSuccess
                }
            })
            pass
        } else {
            true
        }
    }
}
