/*
 * Sets up the login screen for a phone-only mode. It hides the area and password fields, checks
 * the typed number, and then asks the presenter for a captcha. When the mode switch is tapped, it
 * hands control to an AuthLoginHandler through the listener. The constructor's call to
 * setViewOperation is what registers the click subscriptions on the activity's shared container.
 */
package net.zennelia.admin.module.account

import android.view.View

import java.util.regex.Pattern

import net.zennelia.admin.App
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxUtil.RxViewUtils

class PhoneLoginHandler(val activity:LoginActivity, val mPresenter: LoginPresenter, val handlerListener: ChangeLoginHandlerListenerImp) :LoginStrategyHandlerImp{

    init {
        setViewOperation()
    }

    override fun activityDestroy() {
        super.activityDestroy()
    }

    override fun setCountryAreaCode(tuple2: Tuple2<String, String>) {
        super.setCountryAreaCode(tuple2)
    }

    override fun setViewOperation() {
        activity.tvArea.visibility=View.GONE
        activity.etPhone.visibility=View.VISIBLE
        activity.etPwd.visibility=View.GONE
        activity.btnLogin.visibility=View.VISIBLE
        // The mode switch is shown only when AndroidUtil.hasSimCard returns true for the app
        // context.
        activity.loginMode.visibility=if(AndroidUtil.hasSimCard(App.getContext())) View.VISIBLE else View.GONE
        // The clear button follows whatever text is already in the field, so a number kept from an
        // earlier mode leaves it visible.
        activity.btnClear.visibility=if(activity.etPhone.text.toString().length==0)View.GONE else View.VISIBLE
        activity.btnPwdClear.visibility=View.GONE
        activity.btnLogin.setText(R.string.Login_login)
        activity.loginMode.setText(R.string.switch_local_number_login)
        activity.subscriptions.add( RxViewUtils.clicks(activity.btnLogin).subscribe {
            if (AndroidUtil.isFastDoubleClick()) return@subscribe
            // Accepts an optional leading 0, then 1, a digit from 1 to 9 and nine more digits;
            // 13812345678 matches, while the ten-digit 1381234567 does not.
            var pattern =Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$")
            var matcher =pattern.matcher(activity.etPhone.text.toString())
            // The format check is skipped when AppTypeUtils.isForeign() is true, and the bare
            // number goes to getCaptcha without the area-code prefix the register path adds.
            if(!AppTypeUtils.isForeign()&&!matcher.matches()) activity.toast(activity.getString(R.string.Login_rightPhonrNumber))
            else mPresenter.getCaptcha(activity.etPhone.text.toString())
        } )
        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe {
            handlerListener.onChangeLoginHandler(AuthLoginHandler(activity,mPresenter,handlerListener))
        })
    }
}
