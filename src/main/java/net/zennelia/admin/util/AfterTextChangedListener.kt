/*
 * Receives the text after an edit, as a plain string.
 */
package net.zennelia.admin.util

interface AfterTextChangedListener {
    fun onTextChange(msg: String)
}
