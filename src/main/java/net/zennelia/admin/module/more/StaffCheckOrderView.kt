/*
 * Callbacks that StaffCheckOrderPresenter uses to deliver the loaded day value and to report a
 * finished save.
 */
package net.zennelia.admin.module.more

import net.zennelia.admin.base.IView

interface StaffCheckOrderView : IView {
    fun getDayResult(viewDocDays: String?)
    fun saveSuccess()
}
