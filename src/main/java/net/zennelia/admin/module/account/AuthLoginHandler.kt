/*
 * Drives one-tap login with the device's own number through PhoneNumberAuthHelper, as one login
 * strategy of LoginActivity. On construction it hides the phone and password inputs, wires the
 * login and switch buttons, then creates the helper, sets its page layout and preloads the page. A
 * login tap shows progress and requests a token. Both SDK callbacks hop to the UI thread, hide
 * progress and parse the JSON into TokenRet. They then either pass the token and device ID to
 * LoginPresenter or swap this strategy for PhoneLoginHandler through the listener.
 */
package net.zennelia.admin.module.account

import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.solriro.zennelia.common.utils.L
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import io.reactivex.functions.Consumer

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxUtil.RxViewUtils

class AuthLoginHandler(val activity: LoginActivity, val mPresenter: LoginPresenter, val handlerListener: ChangeLoginHandlerListenerImp) : LoginStrategyHandlerImp {
    companion object {
        const val AUTHORIZATION_SUCCESS = "600001" //授权成功
        const val CLIENT_CANCEL_LOGIN = "700000" //点击返回
        const val CLIENT_CHANGE_LOGIN = "700001"//切换到其他登录方式
    }


    /**
     * The button handlers read mAlicomAuthHelper only when clicked, after init has finished, so
     * wiring views before initAliLogin assigns it is fine.
     */
    init {
        setViewOperation()
        initAliLogin()
    }

    override fun setCountryAreaCode(tuple2: Tuple2<String, String>) {
        super.setCountryAreaCode(tuple2)
    }

    /**
     * Assigned in initAliLogin during init; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAlicomAuthHelper: PhoneNumberAuthHelper
    override fun setViewOperation() {
        activity.tvArea.visibility = View.GONE
        activity.etPhone.visibility = View.GONE
        activity.etPwd.visibility = View.GONE
        activity.btnLogin.visibility = View.VISIBLE
        activity.loginMode.visibility = View.VISIBLE
        activity.btnClear.visibility = View.GONE
        activity.btnPwdClear.visibility = View.GONE
        activity.btnLogin.setText(R.string.local_number_login)
        activity.loginMode.setText(R.string.switch_code_login)
        // Double taps are dropped so only one token request runs; the progress shown here is
        // hidden in either token callback.
        activity.subscriptions.add(RxViewUtils.clicks(activity.btnLogin).subscribe(Consumer {
            if (AndroidUtil.isFastDoubleClick())
                return@Consumer
            activity.showProgress(false)
            mAlicomAuthHelper.getLoginToken(activity, 5000)
        }))
        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe(Consumer {
            // Replaces this strategy with a PhoneLoginHandler that shares the same activity,
            // presenter and listener.
            handlerListener.onChangeLoginHandler(PhoneLoginHandler(activity, mPresenter, handlerListener))
        }))
    }

    private fun initAliLogin() {
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                L.i("onTokenSuccess $ret")
                // Runs on the UI thread because the block touches views, progress and the SDK
                // page.
                activity.runOnUiThread {
                activity.hideProgress()
                var tokenRet: TokenRet? = null
                try {
                    tokenRet = GsonUtils.getInstance().jsonToBean(ret, TokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A parse failure leaves tokenRet null, so only the progress is hidden. A code of
                // AUTHORIZATION_SUCCESS returns early. Any other code is counted in stats, sent to
                // aliLogin and closes the page.
                if (tokenRet != null) {
                    if (AUTHORIZATION_SUCCESS == tokenRet.code) {
                        return@runOnUiThread
                    }
                    SDKHelper.umengStatisticsAliLogin(activity, tokenRet.code, tokenRet.msg)
                    mPresenter.aliLogin(tokenRet.token, AndroidUtil.getDeviceID(App.getContext()))
                    mAlicomAuthHelper.quitLoginPage()
                }
                }

            }

            override fun onTokenFailed(ret: String) {
                L.i("onTokenFailed $ret")
                activity.runOnUiThread {
                    activity.hideProgress()
                    var tokenRet: TokenRet? = null
                    try {
                        tokenRet = GsonUtils.getInstance().jsonToBean(ret, TokenRet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The SDK page is closed for every failure before the code is checked, so no
                    // branch leaves it open.
                    mAlicomAuthHelper.hideLoginLoading()
                    mAlicomAuthHelper.quitLoginPage()

                    // A back press ends quietly, with no stats and no toast. If parsing failed,
                    // every code is null, so stats get nulls and no toast is shown.
                    if (CLIENT_CANCEL_LOGIN == tokenRet?.code) {
                        return@runOnUiThread
                    }
                    SDKHelper.umengStatisticsAliLogin(activity, tokenRet?.code, tokenRet?.msg)
                    // Unlike a cancel, a switch request is still counted in stats before the
                    // strategy changes.
                    if (CLIENT_CHANGE_LOGIN == tokenRet?.code) {
                        handlerListener.onChangeLoginHandler(PhoneLoginHandler(activity, mPresenter, handlerListener))
                        return@runOnUiThread
                    }
                    if (!TextUtils.isEmpty(tokenRet?.msg)) {
                        activity.toast(tokenRet?.msg ?: "")
                    }
                }

            }
        })
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        mAlicomAuthHelper.setLoggerEnable(false)
        //底部 logo 协议 栏所占的高度
        val bottomHeight = 40

        //标题栏部分高度
        val navBarHeight = 44

        //背景图一道图身体部分所占的高度
        val headerBodyMarginPx = DensityUtil.getScreenH(activity) / 4 - DensityUtil.dip2px(activity, navBarHeight.toFloat()) - DensityUtil.dip2px(activity, bottomHeight.toFloat()) - DensityUtil.getStatusBarH(activity)

        // For example, a quarter screen of 480 px, bars of 132 and 120 px and a 72 px status bar
        // give a 156 px margin. It is converted back before numberTop places the number 70 below
        // the logo.
        val logoTop = DensityUtil.px2dip(activity, headerBodyMarginPx)
        val numberTop = logoTop + 70

        val builder = AuthUIConfig.Builder().setNavColor(ContextCompat.getColor(activity, R.color.white)).setNavText("")
                .setNavReturnImgPath(R.mipmap.ali_back.toString()).setLogoImgPath(R.mipmap.login_with_vcode.toString()).setLogoHeight(35).setLogoWidth(131)
                .setLogoOffsetY(logoTop).setLogoHidden(false)
                .setSloganHidden(true)
                .setNumFieldOffsetY(numberTop).setNumberSize(20)
                .setLogBtnText(activity.getString(R.string.immediate_login)).setLogBtnTextColor(ContextCompat.getColor(activity, R.color.white)).setLogBtnBackgroundPath(R.drawable.blue_round_selector.toString())
                .setLogBtnTextSize(15)
                .setSwitchAccHidden(false)
                .setSwitchAccTextSize(15)
                .setSwitchAccText(activity.getString(R.string.switch_code_login))
                .setSwitchAccTextColor(ContextCompat.getColor(activity, R.color.blue_normal))
                .setPrivacyState(true)
                .setCheckboxHidden(true)
                .setPrivacyOffsetY_B(80)
        mAlicomAuthHelper.setAuthUIConfig(builder.create())
        // Preloads the auth page with a 5000 timeout. Both outcomes are ignored here.
        mAlicomAuthHelper.accelerateLoginPage(5000, object : PreLoginResultListener {
            override fun onTokenSuccess(s: String) {
            }

            override fun onTokenFailed(s: String, s1: String) {
            }
        })
    }


    /**
     * Releases the SDK helper with the activity.
     */
    override fun activityDestroy() {
        mAlicomAuthHelper.onDestroy()
    }


}
