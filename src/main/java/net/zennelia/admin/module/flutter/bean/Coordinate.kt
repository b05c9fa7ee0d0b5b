/*
 * Converts a dp box, whose y is its bottom edge, into a pixel RectF through DensityUtil.
 */
package net.zennelia.admin.module.flutter.bean

import android.graphics.RectF

import com.solriro.zennelia.common.utils.DensityUtil

import net.zennelia.admin.App

data class Coordinate(
    var width: Float,
    var height: Float,
    var x: Float,
    var y: Float
) {
    /**
     * 按dp换算为像素的矩形区域
     */
    fun getRectF(): RectF {
        return RectF(
            DensityUtil.dip2px(App.getContext(), x).toFloat(),
            DensityUtil.dip2px(App.getContext(), y - height).toFloat(),
            DensityUtil.dip2px(App.getContext(), x + width).toFloat(),
            DensityUtil.dip2px(App.getContext(), y).toFloat()
        )
    }
}
