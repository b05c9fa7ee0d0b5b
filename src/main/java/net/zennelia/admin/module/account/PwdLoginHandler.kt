/*
 * Sets up the login screen for password login, with the area code, phone and password fields all
 * shown. A valid submit calls the presenter's pwdLogin. Tapping the area code opens country
 * selection, and setCountryAreaCode keeps the view and DataManager holding the same code. The mode
 * switch hands control to a RegisterHandler through the listener.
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

class PwdLoginHandler(val activity:LoginActivity,val mPresenter: LoginPresenter,val handlerListener:ChangeLoginHandlerListenerImp) :LoginStrategyHandlerImp{

    init {
        setViewOperation()
        // This runs after setViewOperation has filled tvArea from DataManager, so the stored code
        // is written back and the empty second tuple value is unused.
        setCountryAreaCode(Tuple2.create(activity.tvArea.text.toString(),""))
    }

    override fun activityDestroy() {
        super.activityDestroy()
    }

    override fun setViewOperation() {
        activity.tvArea.visibility=View.VISIBLE
        activity.etPhone.visibility=View.VISIBLE
        activity.etPwd.visibility=View.VISIBLE
        activity.btnLogin.visibility=View.VISIBLE
        activity.loginMode.visibility=View.VISIBLE
        activity.btnClear.visibility=if(activity.etPhone.text.toString().length==0)View.GONE else View.VISIBLE
        activity.btnPwdClear.visibility=if(activity.etPwd.text.toString().length==0)View.GONE else View.VISIBLE
        activity.btnLogin.setText(R.string.Login_login)
        activity.loginMode.setText(R.string.Login_swtichRegistDes)
        activity.etPwd.setHint(R.string.Option_setPsw_enterPsw)
        activity.tvArea.text= DataManager.getInstance().areaCode
        // Tapping the area code starts CountrySelectActivity with the extra TYPE set to 0.
        activity.subscriptions.add(RxViewUtils.clicks(activity.tvArea).subscribe {
            val goSelect =  Intent(activity, CountrySelectActivity::class.java)
            goSelect.putExtra("TYPE", 0)
            activity.startActivity(goSelect)
        })
        activity.subscriptions.add(RxViewUtils.clicks(activity.btnLogin).subscribe {
            if (AndroidUtil.isFastDoubleClick())
                return@subscribe
            var pattern =Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$")
            var matcher =pattern.matcher(activity.etPhone.text.toString())
            // The checks run in order and stop at the first failure: first the phone format
            // (skipped when isForeign() is true), then a non-empty password.
            if(!AppTypeUtils.isForeign()&&!matcher.matches()){
                activity.toast(activity.getString(R.string.Login_rightPhonrNumber))
                return@subscribe
            }
            if (activity.etPwd.text.toString().length==0){
                activity.toast(activity.getString(R.string.Option_setPsw_enterPsw))
                return@subscribe
            }
            // The account is the area code, a hyphen and the number; for example, tvArea "+86"
            // with "13812345678" gives "+86-13812345678".
            mPresenter.pwdLogin(activity.tvArea.text.toString()  +"-"+activity.etPhone.text.toString(),activity.etPwd.text.toString())
        })
        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe {
            // RegisterHandler's own switch builds a new PwdLoginHandler, so the two modes
            // alternate.
            handlerListener.onChangeLoginHandler(RegisterHandler(activity,mPresenter,handlerListener))
        })

    }

    /**
     * Only the first tuple value is used. Writing it to both the view and DataManager means the
     * next handler's setViewOperation reads the same code.
     */
    override fun setCountryAreaCode(tuple2: Tuple2<String, String>) {
        super.setCountryAreaCode(tuple2)
        activity.tvArea.text=tuple2._1
        DataManager.getInstance().areaCode=tuple2._1
    }

}
