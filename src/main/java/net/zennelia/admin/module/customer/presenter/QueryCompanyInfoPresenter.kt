/*
 * Checks that a country and a VAT code are given, then looks up company details for them and
 * reports to a QueryCompanyInfoView. A missing country is reported before a missing VAT code.
 * Either one stops the call with a string-resource message through checkFail. Otherwise the two
 * values go out as country and search_code. A result goes to querySuccess and a failure goes to
 * queryFail.
 */
package net.zennelia.admin.module.customer.presenter

import android.text.TextUtils

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.MicroCompanyResponse

class QueryCompanyInfoPresenter : BasePresenter<QueryCompanyInfoView>() {

    fun queryCompanyInfo(countryCode: String?, vatCode: String?) {
        if (TextUtils.isEmpty(countryCode)) {
            view!!.checkFail(App.getContext().resources.getString(R.string.unselected_country))
            return
        }
        if (TextUtils.isEmpty(vatCode)) {
            view!!.checkFail(App.getContext().resources.getString(R.string.unfilled_vat_code))
            return
        }
        val params = ParamsBuilder().put("country", countryCode).put("search_code", vatCode)
        Zennelia.getInstance().user().getCompanyInfo(params.build())
            .compose(RxUtils.applySchedulers<MicroCompanyResponse>())
            .subscribe(object : OnProgressRequestCallback<MicroCompanyResponse>(view) {
                override fun onResponse(response: MicroCompanyResponse) {
                    view!!.querySuccess(response.result)
                }

                // Does not call the base handler; the view gets queryFail without the code or
                // message.
                override fun onFailed(code: Int, message: String) {
                    view!!.queryFail()
                }
            })
    }
}
