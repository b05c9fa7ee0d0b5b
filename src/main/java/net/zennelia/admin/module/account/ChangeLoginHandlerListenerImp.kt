/*
 * Callback for swapping the active login strategy, plus a default area code.
 */
package net.zennelia.admin.module.account

interface ChangeLoginHandlerListenerImp {
    fun onChangeLoginHandler(loginHandler:LoginStrategyHandlerImp)
    companion object {
        const val default_Area_Code = "+33"
    }
}
