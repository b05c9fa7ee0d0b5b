package net.zennelia.admin.module.customer.dialog

/** What MicroDialog's "use company info" button hands on. */
interface OnMicroDialogClickListener {
    fun onUseCompanyInfoClick()
}
