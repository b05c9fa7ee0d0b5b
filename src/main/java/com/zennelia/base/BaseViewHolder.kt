/*
 * Holds a row's view, its view type and last bound position, binding annotated fields from that
 * view when constructed.
 */
package com.zennelia.base

import android.view.View

import butterknife.ButterKnife

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

open class BaseViewHolder @JvmOverloads constructor(@JvmField val contentView: View, @JvmField public var type: Int = 0) {
    @JvmField
    var position: Int = 0

    init {
        ButterKnife.bind(this, contentView)
    }

}
