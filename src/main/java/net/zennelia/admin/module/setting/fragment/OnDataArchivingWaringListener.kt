package net.zennelia.admin.module.setting.fragment

/**
 * Hears the data-archiving warning dialog's confirm button (after its countdown).
 */
interface OnDataArchivingWaringListener {
    fun onConfirmClick()
}
