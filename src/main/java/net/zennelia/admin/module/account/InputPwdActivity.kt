/*
 * Shows a password screen in one of two modes, chosen by the TYPE intent extra: setting a first
 * password (SETTING_PWD, also the default) or changing an existing one (any other value).
 * ButterKnife binds the views, and initView hands the activity and presenter to InputSettingPwd or
 * InputResettingPwd, which is built there and not kept. The presenter then calls onSetPwdSuccess,
 * which returns RESULT_OK to the caller, or onUpdateSuccess, which shows a toast; both close the
 * screen.
 */
package net.zennelia.admin.module.account

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.wansir.lib.ui.widget.IconTextView
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.widget.toolbar.DKToolbar

class InputPwdActivity : MvpBaseActivity<InputPwdPresenter>(), InputPwdView {
    @BindView(R.id.et_pwd)
    lateinit var etPwd: EditText

    @BindView(R.id.et_old_pwd)
    lateinit var etOldPwd: EditText

    @BindView(R.id.et_ag_pwd)
    lateinit var etAgPwd: EditText

    @BindView(R.id.tvMsg)
    lateinit var tvMsg: TextView

    @BindView(R.id.btn_pwd_clear)
    lateinit var btnPwdClear: IconTextView

    @BindView(R.id.btn_old_pwd_clear)
    lateinit var btnOldPwdClear: IconTextView

    @BindView(R.id.btn_ag_pwd_clear)
    lateinit var btnAgPwdClear: IconTextView

    @BindView(R.id.ll_old)
    lateinit var llOld: RelativeLayout

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    /**
     * captcha and phone are assigned only in setting mode, so reading them in the other mode
     * throws UninitializedPropertyAccessException.
     */
    lateinit var captcha: String
    var inType = 1
    lateinit var phone: String

    override fun getLayoutId(): Int {
        return R.layout.activity_inputpwd
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, because initView picks the mode from inType.
        inType = intent.getIntExtra(TYPE, SETTING_PWD)
        initView()
    }

    private fun initView() {
        if (inType == SETTING_PWD) {
            // Setting mode needs both the "phone_number" and "captcha" extras, and a missing one
            // throws NullPointerException at the !!.
            phone = intent.getStringExtra("phone_number")!!
            captcha = intent.getStringExtra("captcha")!!
            InputSettingPwd(this, mPresenter)
        } else {
            InputResettingPwd(this, mPresenter)
        }
    }

    override fun onSetPwdSuccess() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onUpdateSuccess() {
        toast(R.string.setting_password_success)
        finish()
    }

    companion object {
        const val TYPE = "TYPE"
        const val SETTING_PWD = 1
        const val RESETTING_PWD = 2
    }
}
