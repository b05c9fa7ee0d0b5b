/*
 * Long-press callback receiving the pressed view, its item and list position.
 */
package net.zennelia.admin.dialog

import android.view.View

interface IOnItemLongClickListener<T> {
    fun onILongClick(v: View, t: T, position: Int)
}
