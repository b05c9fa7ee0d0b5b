/*
 * Reads and writes the viewDocDays value for one staff member. getStaffDay fetches the staff
 * detail and hands info.viewDocDays to the view. save writes a new value for that staff_id.
 * applyAll writes the value as a plugin setting instead. Each request is built with ParamsBuilder,
 * passed through RxUtils.applySchedulers() and answered by an OnSimpleRequestCallback bound to the
 * view.
 */
package net.zennelia.admin.module.more

import android.text.TextUtils

import net.zennelia.admin.R
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffDetailResponse

class StaffCheckOrderPresenter : BasePresenter<StaffCheckOrderView>() {

    fun getStaffDay(staffId: Long) {
        val map: Map<String, String> = ParamsBuilder().put("staff_id", staffId).build()
        Zennelia.getInstance().user().getStaffDetail(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<StaffDetailResponse>(view) {
                    override fun onResponse(response: StaffDetailResponse) {
                        view.getDayResult(response.info.viewDocDays)
                    }
                })
    }

    fun save(staffId: Long, text: String) {
        val map: Map<String, String> = ParamsBuilder().put("staff_id", staffId).put(
                "view_doc_days", if (TextUtils.isEmpty(text)) "90" else text).build()
        Zennelia.getInstance().user().applyStaffChange(map).compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        // On success the toast comes first, then saveSuccess(); applyAll uses the
                        // same pair.
                        view.toast(R.string.Option_Successed)
                        view.saveSuccess()
                    }
                })
    }

    fun applyAll(staffId: Long, text: String) {
        // Uses the same empty-text fallback of "90" as save, but sends it as setting[day] for
        // plugin id 116 rather than per staff_id, and staffId plays no part in the request.
        Zennelia.getInstance().plugin().applyPluginSetting(
                ParamsBuilder().put("id", 116).put("setting[day]", if (TextUtils.isEmpty(text)) "90" else text).build()
        )
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view.toast(R.string.Option_Successed)
                        view.saveSuccess()
                    }
                })
    }

}
