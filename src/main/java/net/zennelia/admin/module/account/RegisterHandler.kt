/*
 * Sets up the login screen for registration, with the area code and phone shown and the password
 * hidden. The login button becomes a register action that asks the presenter for a captcha.
 * Country selection and setCountryAreaCode keep the area code in step with DataManager. The mode
 * switch returns to a PwdLoginHandler.
 */
package net.zennelia.admin.module.account

import android.content.Intent
import android.view.View

import java.util.regex.Pattern

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxUtil.RxViewUtils

class RegisterHandler(val activity:LoginActivity,val mPresenter: LoginPresenter,val handlerListener:ChangeLoginHandlerListenerImp) :LoginStrategyHandlerImp{

    init {
        setViewOperation()
        // As in PwdLoginHandler, this re-applies the code that setViewOperation just loaded into
        // tvArea.
        setCountryAreaCode(Tuple2.create(activity.tvArea.text.toString(),""))
    }

    override fun activityDestroy() {
        super.activityDestroy()
    }

    override fun setViewOperation() {
        activity.tvArea.visibility=View.VISIBLE
        activity.etPhone.visibility=View.VISIBLE
        activity.etPwd.visibility=View.GONE
        activity.btnLogin.visibility=View.VISIBLE
        activity.loginMode.visibility=View.VISIBLE
        activity.btnClear.visibility=if(activity.etPhone.text.toString().length==0)View.GONE else View.VISIBLE
        activity.btnPwdClear.visibility=View.GONE
        // The login button is reused for registering, so its click below requests a captcha
        // instead of logging in.
        activity.btnLogin.setText(R.string.Login_register)
        activity.loginMode.setText(R.string.Login_swtichLogDes)
        activity.tvArea.text= DataManager.getInstance().areaCode
        activity.subscriptions.add(RxViewUtils.clicks(activity.tvArea).subscribe {
            val goSelect =  Intent(activity, CountrySelectActivity::class.java)
            goSelect.putExtra("TYPE", 0)
            activity.startActivity(goSelect)
        })
        activity.subscriptions.add(RxViewUtils.clicks(activity.btnLogin).subscribe {
            if (AndroidUtil.isFastDoubleClick()) return@subscribe
            var pattern =Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$")
            var matcher =pattern.matcher(activity.etPhone.text.toString())
            // No password is checked on this path; only the phone format is, and only when
            // isForeign() is false.
            if(!AppTypeUtils.isForeign()&&!matcher.matches()){
                activity.toast(activity.getString(R.string.Login_rightPhonrNumber))
                return@subscribe
            }
            // Unlike PhoneLoginHandler, the captcha request carries the area code joined by a
            // hyphen, for example "+86-13812345678".
            mPresenter.getCaptcha(activity.tvArea.text.toString() + "-" + activity.etPhone.text.toString())
        })
        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe {
            handlerListener.onChangeLoginHandler(PwdLoginHandler(activity,mPresenter,handlerListener))
        })

    }

    /**
     * This keeps tvArea and DataManager.areaCode equal, so switching between register and password
     * modes keeps the chosen code.
     */
    override fun setCountryAreaCode(tuple2: Tuple2<String, String>) {
        super.setCountryAreaCode(tuple2)
        activity.tvArea.text=tuple2._1
        DataManager.getInstance().areaCode=tuple2._1
    }

}
