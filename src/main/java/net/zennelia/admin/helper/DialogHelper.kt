/*
 * Shows a titled alert whose OK button only closes it, and returns the dialog so callers can keep
 * a handle to it.
 */
package net.zennelia.admin.helper

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.zennelia.admin.R

class DialogHelper {

    fun showNotAccessSupplierInfoWarningDialog(context: Context):AlertDialog {
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.account_no_access_tips)
            .setPositiveButton(R.string.Public_okay, null)
            .show()
        return alertDialog
    }
}
