/*
 * Handles logout for the validate screen. It sends the stored account key to the account logout
 * call on RxUtils' schedulers, and it calls the ValidateView back only when a response arrives.
 */
package net.zennelia.admin.module.security

import io.reactivex.functions.Consumer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

class ValidatePresenter : BasePresenter<ValidateView>() {


    fun logout() {
        // Returns without sending a request when no view is attached.
        if (view == null) {
            return
        }

        // A failed request is caught here. The view hears nothing if the request fails.
        Zennelia.getInstance().account().logout(ParamsBuilder()
                .put("account_key", DataManager.getInstance().accountKey)
                .build()).compose(RxUtils.applySchedulers())
                .subscribe(Consumer<Response> { response -> view.onLogoutSuccess() }, Consumer<Throwable> { })
    }
}
