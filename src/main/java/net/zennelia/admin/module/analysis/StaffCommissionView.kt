/*
 * The callbacks the presenter uses to deliver loaded settings and the outcome of a save to the
 * screen.
 */
package net.zennelia.admin.module.analysis

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffSetting

interface StaffCommissionView : IView {
    fun obtainSuccess(staffSettings: List<StaffSetting>)
    fun submitSuccess(response: Response)
    fun submitFail(msg: String)
}
