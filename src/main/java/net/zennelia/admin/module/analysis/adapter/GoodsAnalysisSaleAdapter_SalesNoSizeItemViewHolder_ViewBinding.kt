/*
 * Binds the four views of SalesNoSizeItemViewHolder when it is constructed. Each view is looked up
 * by id in the row view and must exist with the expected type, or the lookup fails. unbind only
 * drops the reference to the holder and can run once.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import gm.android.admin.R

import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class `GoodsAnalysisSaleAdapter$SalesNoSizeItemViewHolder_ViewBinding` @UiThread constructor(
    target: GoodsAnalysisSaleAdapter.SalesNoSizeItemViewHolder,
    view: View
) :
    Unbinder {

    /**
     * Kept nullable so unbind can clear it and detect a second call.
     */
    private var target: GoodsAnalysisSaleAdapter.SalesNoSizeItemViewHolder? = target

    /**
     * Each lookup uses a field description, so a failure names the holder field that could not be
     * bound.
     */
    init {
        target.mFivPic = Utils.findRequiredViewAsType(
            view,
            R.id.fiv_pic,
            "field 'mFivPic'",
            FrescoImageView::class.java
        )
        target.mTvColorName = Utils.findRequiredViewAsType(
            view,
            net.zennelia.admin.R.id.tv_color_name,
            "field 'mTvColorName'",
            TextView::class.java
        )
        target.mTvGoodsSn = Utils.findRequiredViewAsType(
            view,
            net.zennelia.admin.R.id.tv_goods_sn,
            "field 'mTvGoodsSn'",
            TextView::class.java
        )
        target.mTvAllNum = Utils.findRequiredViewAsType(
            view,
            net.zennelia.admin.R.id.tv_all_num,
            "field 'mTvAllNum'",
            TextView::class.java
        )
    }

    /**
     * A second call throws IllegalStateException. The holder's fields still point at their views
     * after unbinding.
     */
    override fun unbind() {
        val target = this.target
            ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
        // lateinit view fields can't be reset to null from Kotlin
    }
}
