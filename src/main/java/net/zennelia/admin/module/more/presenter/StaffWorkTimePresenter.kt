/*
 * Sends a staff member's working hours to the server in one request with a progress callback.
 * GsonUtils serializes the WorkTimeBean to a JSON string, which is sent as the work_time parameter
 * alongside staff_id and set_all.
 */
package net.zennelia.admin.module.more.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.WorkTimeBean

class StaffWorkTimePresenter : BasePresenter<StaffWorkTimePresenter.StaffWorkTimeView>() {

  interface StaffWorkTimeView : IView {

  }

  fun setStaffWorkTime(staffId: Long, workTime: WorkTimeBean, setAll: Int) {
    Zennelia
        .getInstance()
        .user()
        .setStaffWorkTime(
            ParamsBuilder()
                .put("staff_id", staffId)
                .put("set_all", setAll)
                .put(
                    "work_time",
                    GsonUtils.getInstance().beanToJson(workTime)
                )
                .build()
        )
        .compose(RxUtils.applySchedulers())
        .subscribe(object : OnProgressRequestCallback<Response>(view) {
          // Success is not passed on, and StaffWorkTimeView declares no methods that could receive
          // it.
          override fun onResponse(response: Response) {
          }
        })
  }
}
