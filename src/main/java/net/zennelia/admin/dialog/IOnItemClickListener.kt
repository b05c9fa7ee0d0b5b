/*
 * Item tap callback that also requires the inherited long-press callback.
 */
package net.zennelia.admin.dialog

import android.view.View

interface IOnItemClickListener<T> : IOnItemLongClickListener<T> {
    fun onIClick(v: View, t: T, position: Int)
}
