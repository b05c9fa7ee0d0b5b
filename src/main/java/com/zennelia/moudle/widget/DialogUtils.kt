/*
 * Runs a two-step batch edit: a list dialog of five action labels, then a text-entry dialog for
 * the chosen action. The tapped list index becomes the action type through getActionTypeByCode.
 * The confirm button hands that type and the typed text to a BatchActionListener. The keyboard is
 * shown once the edit dialog is up and hidden on confirm, cancel or dismiss.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.zennelia.application.BatchActionListener
import com.zennelia.application.BatchActionType
import com.zennelia.application.getActionTypeByCode
import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.SystemUtils

class DialogUtils {

    companion object {
        fun showArrayDialog(
            mContext: Context,
            columnName: String,
            listener: BatchActionListener
        ) {
            // Each label's array index is the code given to getActionTypeByCode, so reordering
            // labels changes which action type a choice maps to.
            val actionNames = arrayOf("全部相同", "使用公式加", "使用公式减", "使用公式乘", "使用公式除")
            AlertDialog.Builder(mContext)
                .setTitle("批量修改")
                .setItems(actionNames) { dialog, which ->
                    showEditDialog(mContext, getActionTypeByCode(which), "批量操作", actionNames[which], columnName, listener)
                }
                .setNegativeButton("取消", null)
                .show()
        }

        /**
         * The call site passes the chosen label as message and the column name as hint, so the
         * field shows which column is being edited.
         */
        private fun showEditDialog(
            mContext: Context,
            actionType: BatchActionType,
            title: String,
            message: String,
            hint: String,
            listener: BatchActionListener
        ) {
            // Inflated without a parent because AlertDialog.setView attaches it later.
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null)
            val view = inflate.findViewById<EditText>(R.id.et_title)
            view.hint = hint
            AlertDialog.Builder(mContext)
                .setView(inflate)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定") { dialog, which ->
                    listener.action(actionType, view.text.toString())
                    // The listener runs first, while the text is still readable from the field.
                    SystemUtils.hideKeyBoard(view)
                }
                .setNegativeButton("取消") { dialog, which ->
                    SystemUtils.hideKeyBoard(view)
                }
                .setOnDismissListener {
                    // Buttons also dismiss the dialog, so this covers back-press and outside taps
                    // as well as clicks.
                    SystemUtils.hideKeyBoard(view)
                }
                .show()
            // Called after show() so the EditText is already attached when the keyboard is
            // requested.
            SystemUtils.showKeyBoardWidthDelay(view)
        }
    }

}
