/*
 * Sends the password requests for the password screen and reports success to its view. Each method
 * builds a parameter map with ParamsBuilder, calls the account API through Zennelia, applies
 * RxUtils.applySchedulers, and subscribes an OnProgressRequestCallback built with the view; only
 * onResponse is handled here. Setting a password goes through the login call and stores the
 * returned account key. Updating sends that stored key with the old and new passwords, so
 * updateLoginPwd depends on a key that DataManager already holds.
 */
package net.zennelia.admin.module.account

import net.zennelia.admin.App
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.LoginResponse
import net.zennelia.lib.core.bean.Response

class InputPwdPresenter : BasePresenter<InputPwdView>() {
    fun settingLoginPwd(phone: String, captcha: String, pwd: String) {
        val requestCallback: OnProgressRequestCallback<LoginResponse> =
            object : OnProgressRequestCallback<LoginResponse>(view) {
                override fun onResponse(response: LoginResponse) {
                    // The key is saved before the view is told of success, so later requests such
                    // as updateLoginPwd can read it.
                    DataManager.getInstance().setAccountKey(response.key)
                    view.onSetPwdSuccess()
                }
            }
        val paramsMap = ParamsBuilder()
            .put("phone", phone)
            .put("device_sn", AndroidUtil.getDeviceID(App.getContext()))
            .put("password", pwd)
            .put("captcha", captcha)
            .put("project", "AR0241")
            .put("type", "manager")
            .build()
        Zennelia.getInstance().account()
            .login(paramsMap)
            .compose(RxUtils.applySchedulers())
            .subscribe(requestCallback)
    }

    fun updateLoginPwd(oldPwd: String, pwd: String) {
        val callback: OnProgressRequestCallback<Response> = object : OnProgressRequestCallback<Response>(view) {
            override fun onResponse(response: Response) {
                view.onUpdateSuccess()
            }
        }
        val paramsMap = ParamsBuilder()
            .put("account_key", DataManager.getInstance().getAccountKey())
            .put("origin_password", oldPwd)
            .put("password", pwd)
            .build()
        Zennelia.getInstance().account()
            .updateLoginPwd(paramsMap)
            .compose(RxUtils.applySchedulers<Response>())
            .subscribe(callback)
    }
}
