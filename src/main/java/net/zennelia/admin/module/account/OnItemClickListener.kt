/*
 * Callback receiving a clicked item's position and its pair of strings.
 */
package net.zennelia.admin.module.account

import net.zennelia.admin.util.Tuple2

internal interface OnItemClickListener {
    fun onItemClick(position: Int, data: Tuple2<String, String>)
}
