/*
 * Sets up the screen for choosing a new login password, where no old password is asked for.
 * Constructing the object wires the view: it shows the message, hides the old-password row and
 * adds clear-button and text-change subscriptions for the new and confirmation fields. The toolbar
 * listener validates both fields and then passes the activity's phone and captcha together with
 * the new password to the presenter's settingLoginPwd.
 */
package net.zennelia.admin.module.account

import android.view.View
import com.solriro.zennelia.common.kotlinExtend.then
import net.zennelia.admin.R
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class InputSettingPwd(val activity: InputPwdActivity, val mPresenter: InputPwdPresenter) : InputPwdViewStrategyImp {

    init {
        setViewOperation()
    }

    override fun setViewOperation() {
        // The old-password row stays hidden, so its field and clear button get no subscriptions
        // here, unlike in InputResettingPwd.
        activity.tvMsg.visibility = View.VISIBLE
        activity.llOld.visibility = View.GONE

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnPwdClear).subscribe {
            activity.etPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etPwd).compose(RxUtils.applySchedulers()).subscribe {
            activity.btnPwdClear.visibility = if (it.editable()?.let { it.isNotEmpty() }.then(false)) View.VISIBLE else View.INVISIBLE
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnAgPwdClear).subscribe {
            activity.etAgPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etAgPwd).compose(RxUtils.applySchedulers()).subscribe {
            activity.btnAgPwdClear.visibility = if (it.editable()?.let { it.isNotEmpty() }.then(false)) View.VISIBLE else View.INVISIBLE
        })

        // Checks run in order: new empty, confirmation empty, then mismatch. Any failure shows a
        // toast and returns, so settingLoginPwd is never reached.
        activity.toolBar.setRightTextListener(View.OnClickListener {
            if (activity.etPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_enterPsw)
                return@OnClickListener
            }
            if (activity.etAgPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_againEnterPsw)
                return@OnClickListener
            }
            if (activity.etPwd.text.toString() != activity.etAgPwd.text.toString()) {
                activity.toast(R.string.try_again)
                return@OnClickListener
            }
            // The phone and captcha are not entered on this screen; they come from the activity's
            // own properties.
            mPresenter.settingLoginPwd(activity.phone, activity.captcha, activity.etPwd.text.toString())
        })
    }
}
