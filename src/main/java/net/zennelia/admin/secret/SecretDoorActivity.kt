/*
 * Hidden screen that logs in with a typed token or opens the server switcher. The login button
 * saves the trimmed text as the user key in DataManager, then starts MainActivity and closes
 * itself with a fade. The other button hands off to FlutterJumpHelper.
 */
package net.zennelia.admin.secret

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import butterknife.BindView

import com.jakewharton.rxbinding2.view.RxView

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.main.MainActivity

class SecretDoorActivity : BaseActivity() {
    @BindView(R.id.btn_login)
    lateinit var loginButton: Button
    @BindView(R.id.btn_change_env)
    lateinit var changeEnvButton: Button
    @BindView(R.id.edt_token)
    lateinit var tokenEditText: EditText

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxView.clicks(loginButton)
                .subscribe {
                    // Whitespace is trimmed but nothing else is checked, so an empty field saves
                    // an empty key.
                    DataManager.getInstance().setUserKey(tokenEditText.text.toString().trim())
                    val intent = Intent(this@SecretDoorActivity, MainActivity::class.java)
                    startActivity(intent)
                    // After finish, Back from MainActivity no longer returns to this screen. The
                    // fade is set after finish so that it applies to this switch.
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
        RxView.clicks(changeEnvButton)
                .subscribe {
                    FlutterJumpHelper.jumpChangeServer(mContext)
                }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_secret_door
}
