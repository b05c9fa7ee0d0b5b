/*
 * Declares the attach and detach lifecycle every presenter must support.
 */
package net.zennelia.admin.module.flutter.base

import com.zennelia.base.BaseView

interface BasePresenter {
    fun attach(view: BaseView)
    fun detach()
}
