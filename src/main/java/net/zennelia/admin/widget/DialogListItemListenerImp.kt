/*
 * Callback for a list tap, receiving the position, its string and the showing dialog.
 */
package net.zennelia.admin.widget

import androidx.appcompat.app.AlertDialog

interface DialogListItemListenerImp {
    fun onClickListItem(position: Int, msg: String, dialog: AlertDialog?)
}
