/*
 * Posts an EVENT_SAVE_TEM_SET event on the default RxBus for every click, whichever view was
 * clicked.
 */
package net.zennelia.admin.module.setting

import android.view.View

import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus

internal object SaveClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_SAVE_TEM_SET))
    }
}
