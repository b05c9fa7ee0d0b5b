/*
 * Loads and clears a staff member's turnover through the user API and hands the resulting data to
 * the view's staffTurnover. Both requests send only staff_id and run on the schedulers from
 * RxUtils.applySchedulers under a progress callback bound to the view.
 */
package net.zennelia.admin.module.more

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.StaffTurnoverResponse

class ClearStaffPerformancePresenter : BasePresenter<ClearStaffPerformanceView>() {

    fun getStaffTurnover(staffId: Long) {
        val params = ParamsBuilder().put("staff_id", staffId).build()
        Zennelia.getInstance().user().getStaffTurnover(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<StaffTurnoverResponse>(getView()) {
                    override fun onResponse(response: StaffTurnoverResponse) {
                        view.staffTurnover(response.ret)
                    }
                })
    }

    fun clearStaffTurnover(staffId: Long) {
        val params = ParamsBuilder().put("staff_id", staffId).build()
        // concatMap starts the fetch only after the clear call emits and drops the clear response,
        // so the view gets totals read after clearing; the same params object serves both calls.
        Zennelia.getInstance().user().clearStaffTurnover(params)
                .concatMap<StaffTurnoverResponse> { Zennelia.getInstance().user().getStaffTurnover(params) }
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<StaffTurnoverResponse>(getView()) {
                    override fun onResponse(response: StaffTurnoverResponse) {
                        view.staffTurnover(response.ret)
                    }
                })
    }

}
