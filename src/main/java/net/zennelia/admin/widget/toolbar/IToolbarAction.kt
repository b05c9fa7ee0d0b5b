/*
 * Lets a handler restyle a DKToolbar for edit or normal mode.
 */
package net.zennelia.admin.widget.toolbar

interface IToolbarAction {

    fun handleMode(dkToolbar: DKToolbar, isEdit: Boolean)
}
