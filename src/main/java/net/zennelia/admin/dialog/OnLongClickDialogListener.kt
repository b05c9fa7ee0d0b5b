/*
 * Receives the type key of the popup entry the user tapped.
 */
package net.zennelia.admin.dialog

interface OnLongClickDialogListener {
    fun onClick(type: String)
}
