package net.zennelia.admin.module.security

import net.zennelia.admin.base.IView

/**
 * The app lock screen: told when the forgotten-password logout has gone through.
 */
interface ValidateView : IView {
    fun onLogoutSuccess()
}
