/*
 * Shows a one-button alert built from the debt-limit title and message strings. The OK button has
 * no listener, so tapping it only closes the alert.
 */
package net.zennelia.admin.module.customer

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import net.zennelia.admin.R

object CashUtils {

    @JvmStatic
    fun onPlaceOrderCustomerDebtLimit(activity: Activity) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.public_debt_limit_title)
        builder.setMessage(activity.resources.getString(R.string.public_debt_limit_content))
        builder.setPositiveButton(R.string.Public_okay, null)
        builder.show()
    }
}
