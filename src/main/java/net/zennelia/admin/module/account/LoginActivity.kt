/*
 * Runs the login screen. On start it either sends a user with stored keys straight on, or asks for
 * phone-state and storage permissions and picks a login strategy handler. The handler held in
 * loginHandler can be swapped through a listener callback, and presenter callbacks, area-code
 * events and destruction all go to whichever handler is current. The success callbacks and a
 * successful captcha result each open AccountCenterActivity and finish this screen.
 */
package net.zennelia.admin.module.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.solriro.zennelia.common.kotlinExtend.then
import com.wansir.lib.ui.widget.IconTextView

import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.lib.core.bean.CaptchaResponse

class LoginActivity : MvpBaseActivity<LoginPresenter>(), LoginPresenter.LoginView {

    companion object {
        const val PHONE_LOGIN: Int = 0
        const val AUTH_LOGIN: Int = 1
        const val PWD_LOGIN: Int = 2

        /**
         * Set to true at the start of each onCreate, before any early exit, and never reset in
         * this class.
         */
        @JvmStatic
        var isAppInit = false
    }

    @BindView(R.id.et_phone)
    lateinit var etPhone: EditText

    @BindView(R.id.et_pwd)
    lateinit var etPwd: EditText

    @BindView(R.id.btn_login)
    lateinit var btnLogin: Button

    @BindView(R.id.logo)
    lateinit var logo: ImageView

    @BindView(R.id.btn_clear)
    lateinit var btnClear: IconTextView

    @BindView(R.id.btn_pwd_clear)
    lateinit var btnPwdClear: IconTextView

    @BindView(R.id.login_mode)
    lateinit var loginMode: TextView

    @BindView(R.id.tv_area)
    lateinit var tvArea: TextView

    /**
     * True only when both requested permissions are granted. It stays true below API 23, where no
     * check runs, and after a permission result it reflects the first entry only.
     */
    private var permissionChecked = true

    /**
     * Current login strategy. It is assigned only at the end of onCreate, so the early-exit paths
     * leave it uninitialized, which is why onDestroy and onReceiveEvent test isInitialized first.
     */
    private lateinit var loginHandler: LoginStrategyHandlerImp

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event subscription is set up before the early exits, so events may arrive while
        // loginHandler is still unassigned.
        receiveEvent()
        isAppInit = true
        // When an existing instance is merely brought to the front of its task, this one closes at
        // once with no transition animation.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            overridePendingTransition(0, 0)
            return
        }

        //If it is already logged in, skip directly to the business module
        if (!TextUtils.isEmpty(DataManager.getInstance().getAccountKey()) &&
            !TextUtils.isEmpty(DataManager.getInstance().getUserKey())
        ) {
            goToMainActivity()
            return
        } else if (!TextUtils.isEmpty(DataManager.getInstance().getAccountKey())) {
            // Only an account key is stored, without a user key: go to the account center with the
            // flag false, marking that no login happened here.
            goToAccountCenter(false)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True only if neither READ_PHONE_STATE nor WRITE_EXTERNAL_STORAGE is denied.
            permissionChecked = !(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)

            if (!permissionChecked) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 0
                )
            }
        }
        // Strategies are chosen in order: a foreign build uses password login, otherwise a device
        // with a SIM card gets AuthLoginHandler and any other device gets PhoneLoginHandler. Each
        // handler receives a listener through which it can replace loginHandler with another
        // strategy.
        loginHandler = when {
            AppTypeUtils.isForeign ->
                PwdLoginHandler(this, mPresenter as LoginPresenter, object : ChangeLoginHandlerListenerImp {
                    override fun onChangeLoginHandler(loginHandler: LoginStrategyHandlerImp) {
                        this@LoginActivity.loginHandler = loginHandler
                    }
                })
            AndroidUtil.hasSimCard(this) ->
                AuthLoginHandler(this, mPresenter as LoginPresenter, object : ChangeLoginHandlerListenerImp {
                    override fun onChangeLoginHandler(loginHandler: LoginStrategyHandlerImp) {
                        this@LoginActivity.loginHandler = loginHandler
                    }
                })
            else ->
                PhoneLoginHandler(this, mPresenter as LoginPresenter, object : ChangeLoginHandlerListenerImp {
                    override fun onChangeLoginHandler(loginHandler: LoginStrategyHandlerImp) {
                        this@LoginActivity.loginHandler = loginHandler
                    }
                })
        }
        initClickListener()
    }

    override fun onSuccess(response: CaptchaResponse) {
        // During registration, a response whose registered flag is "1" only shows a toast and does
        // not open the captcha screen.
        if (loginHandler is RegisterHandler && "1" == response.registered) {
            toast(R.string.Login_registed)
        } else {
            // The area text, when present, is joined with a hyphen: area "44" and number "12345"
            // give "44-12345", while an empty area leaves "12345".
            val phone: String = if (tvArea.text.toString().isNotEmpty())
                "${tvArea.text}-${etPhone.text}"
            else
                etPhone.text.toString()
            val intent = Intent(this, CaptchaActivity::class.java).apply {
                putExtra("phone_number", phone)
                // Tells CaptchaActivity whether the current strategy is registration rather than
                // login.
                putExtra("REGISTER_TYPE", loginHandler is RegisterHandler)
            }
            startActivityForResult(intent, Request.LOGIN)
        }
    }

    override fun aliLoginSuccess() {
        goToAccountCenter(true)
    }

    override fun pwdLoginSuccess() {
        goToAccountCenter(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        // An empty result array, as when the request is interrupted, leaves permissionChecked
        // unchanged.
        if (grantResults.isEmpty()) {
            return
        }

        // Only the first result, READ_PHONE_STATE, is checked; each denial asks for it again,
        // unless the user chose not to be asked again.
        permissionChecked = (grantResults[0] == PackageManager.PERMISSION_GRANTED)

        if (grantResults[0] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
        ) {
            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A RESULT_OK from the captcha screen, started with Request.LOGIN in onSuccess, completes
        // the login.
        if (resultCode == Activity.RESULT_OK && requestCode == Request.LOGIN) {
            goToAccountCenter(true)
        }
        // For request code 20001, the result code and data are passed unchanged to this activity's
        // caller before closing, whatever the result code.
        if (requestCode == 20001) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onDestroy() {
        if (this::loginHandler.isInitialized)
            // Lets the current handler release its resources before the base class tears down.
            loginHandler.activityDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, AppInitHelper.finishAllActivity is also called.
        AppInitHelper.finishAllActivity()
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        when (eventCode) {
            // country / area code chosen
            Event.EVENT_COUNTRY_AREA_CODE -> if (this::loginHandler.isInitialized)
                // The event data is cast unchecked to a pair of strings and handed to the current
                // strategy. With no handler yet, the event is dropped.
                loginHandler.setCountryAreaCode(baseEvent.data as Tuple2<String, String>)
        }
    }

    private fun initClickListener() {
        subscriptions.add(RxViewUtils.longClicks(logo).subscribe {
        })

        // Clear-button visibility is recomputed on every text change, on the schedulers from
        // RxUtils.applySchedulers.
        subscriptions.add(
            RxViewUtils.textAfterChanged(etPhone)
                .compose(RxUtils.applySchedulers())
                .subscribe { event ->
                    btnClear.visibility = if ((event.editable()?.isNotEmpty()).then(false))
                        View.VISIBLE
                    else
                        View.INVISIBLE
                }
        )
        subscriptions.add(
            RxViewUtils.textAfterChanged(etPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe { event ->
                    btnPwdClear.visibility = if ((event.editable()?.isNotEmpty()).then(false))
                        View.VISIBLE
                    else
                        View.INVISIBLE
                }
        )

        // Setting empty text fires the text watcher above, which updates the button's visibility
        // again.
        subscriptions.add(RxViewUtils.clicks(btnClear).subscribe {
            etPhone.setText("")
        })

        subscriptions.add(RxViewUtils.clicks(btnPwdClear).subscribe {
            etPwd.setText("")
        })
    }

    private fun goToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * phoneLogin is passed as the from_login_to_center extra: true after a login finished on this
     * screen, false when only a stored account key led here.
     */
    private fun goToAccountCenter(phoneLogin: Boolean) {
        val intent = Intent(this, AccountCenterActivity::class.java).apply {
            putExtra("from_login_to_center", phoneLogin)
        }
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
    }
}
