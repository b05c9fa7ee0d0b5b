/*
 * Callback contract that delivers staff turnover data to its implementing view.
 */
package net.zennelia.admin.module.more

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.StaffTurnoverData

interface ClearStaffPerformanceView : IView {

    fun staffTurnover(ret: StaffTurnoverData)
}
