/*
 * Reads the current environment's supplier-info permission and reports the result to an optional
 * listener.
 */
package net.zennelia.admin.helper

import android.content.Context

import net.zennelia.admin.core.DataManager

class CheckHelper {
    fun checkAllowAccessSupplierInfo(context: Context, checkListener: CheckListener?) {
        val environment = DataManager.getInstance().environment
        if (environment.isAllowAccessSupplierInfo) {
            checkListener?.checkResult(true)
        } else {
            // The listener hears false before the warning dialog appears, and the dialog is shown
            // even when the listener is null.
            checkListener?.checkResult(false)
            DialogHelper().showNotAccessSupplierInfoWarningDialog(context)
        }

    }
}
