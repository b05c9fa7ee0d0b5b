package net.zennelia.admin.module.account

import net.zennelia.admin.base.IView

/**
 * The password screen: told when a new password was set (with the SMS code) or the old one changed.
 */
interface InputPwdView : IView {
    fun onSetPwdSuccess()

    fun onUpdateSuccess()
}
