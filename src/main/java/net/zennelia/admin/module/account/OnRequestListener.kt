package net.zennelia.admin.module.account

/** The buttons of an account request's section: pay for the plan, try it, or cancel the request. */
interface OnRequestListener {
    fun onPayClick()

    fun onTryClick()

    fun onCancelClick()
}
