/*
 * Callbacks for the attach dialog's cancel and confirm buttons.
 */
package com.solriro.common.keyboard.attachview

interface AttachDialogListener {
    fun onCancel()
    fun onConfirm(content: String?)
}
