package net.zennelia.admin.module.account

/**
 * One way of using the password screen (setting a new password, or changing the old one): it
 * shows the rows it needs and wires the buttons.
 */
interface InputPwdViewStrategyImp {
    fun setViewOperation()
}
