package net.zennelia.admin.event

/**
 * RxBus event of a WeChat pay result, posted by WXPayEntryActivity: code 0 is paid, -1 failed,
 * -2 cancelled by the user.
 */
class WXPayEvent(val code: Int, val msg: String?)
