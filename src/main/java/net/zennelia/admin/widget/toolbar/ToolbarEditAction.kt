/*
 * Toggles a DKToolbar's right text and left icon between edit mode and normal mode.
 */
package net.zennelia.admin.widget.toolbar

import net.zennelia.admin.R

class ToolbarEditAction : IToolbarAction {
    override fun handleMode(dkToolbar: DKToolbar, isEdit: Boolean) {
        // Both branches set both sides, so repeated toggling leaves no stale text or icon behind.
        if (isEdit) {
            dkToolbar.setRightText(R.string.Done)
            dkToolbar.setLeftIconAddResource()

        } else {
            dkToolbar.setRightText(R.string.Login_Apply_Modify)
            dkToolbar.setLeftIconResource(R.mipmap.ic_back)
        }
    }
}
