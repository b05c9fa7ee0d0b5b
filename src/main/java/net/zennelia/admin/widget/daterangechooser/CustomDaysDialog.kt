/*
 * Dialog that asks for a number of days and passes it on. onCreate shows a "0" hint and raises the
 * keyboard on the text field. onClick closes the dialog on either button, then handles confirm: it
 * parses the trimmed text and checks it against the 1 to 365 range. Only a valid count reaches the
 * OnDaysConfirmListener, and the layout comes from getLayoutId.
 */
package net.zennelia.admin.widget.daterangechooser

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.OnClick

import gm.android.admin.R

import net.zennelia.admin.base.BaseDialog
import net.zennelia.admin.util.AndroidUtil

class CustomDaysDialog @JvmOverloads constructor(context: Context, theme: Int = 0) : BaseDialog(context, theme) {
    @BindView(net.zennelia.admin.R.id.et_days)
    lateinit var mEtDays: EditText
    @BindView(R.id.btn_cancel)
    lateinit var mBtnCancel: Button
    @BindView(R.id.btn_confirm)
    lateinit var mBtnConfirm: Button
    var onDaysConfirmListener: OnDaysConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mEtDays.hint = "0"
        AndroidUtil.showKeyBoard(mEtDays, 0, 100)
    }

    @OnClick(R.id.btn_cancel, R.id.btn_confirm)
    fun onClick(view: View) {
        // Closes the dialog before any check, so both buttons close it and an out-of-range value
        // is reported in a separate alert.
        dismiss()
        when (view.id) {
            R.id.btn_cancel -> {
            }
            R.id.btn_confirm -> {
                val s = mEtDays.editableText.toString()
                // Surrounding spaces are dropped, so " 7 " is read as 7; blank input closes
                // without calling the listener.
                val trim = s.trim()
                if (TextUtils.isEmpty(trim)) {
                    dismiss()
                    return
                }
                val day = trim.toInt()
                // only 1 to 365 days are accepted
                if (1 > day || 365 < day) {
                    // Example: 400 fails the check and shows a non-cancelable alert whose button
                    // only closes it; the listener is not called.
                    AlertDialog.Builder(context, net.zennelia.admin.R.style.AlertThemeNoTitle)
                            .setTitle(net.zennelia.admin.R.string.Product_setError)
                            .setCancelable(false)
                            .setMessage(net.zennelia.admin.R.string.Product_setDemand)
                            .setPositiveButton(net.zennelia.admin.R.string.Option_QR_sure) { dialog, which -> }
                            .show()
                    return
                }
                // A count such as 30 reaches the listener only when one was set.
                if (null != onDaysConfirmListener) {
                    onDaysConfirmListener!!.onDaysConfirmListener(day)
                }
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.dialog_custom_days
    }

    interface OnDaysConfirmListener {
        fun onDaysConfirmListener(day: Int)
    }
}
