/*
 * Sets LoginActivity's logo, area text, phone and password fields, login button, two clear buttons
 * and login-mode text from a view tree, then nulls them on unbind. Construction assigns every
 * field or throws on the first missing or mistyped view. The short constructor searches the
 * activity's window decor view. unbind releases the activity and can run only once.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so call this only after the layout has been set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // All ids here come from net.zennelia.admin.R; a missing view or one of another type makes the
    // lookup throw.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // btnClear and btnPwdClear are IconTextView widgets, not Buttons, and the views in the layout
    // must match that class.
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", IconTextView.class);
    target.btnPwdClear = Utils.findRequiredViewAsType(source, R.id.btn_pwd_clear, "field 'btnPwdClear'", IconTextView.class);
    target.loginMode = Utils.findRequiredViewAsType(source, R.id.login_mode, "field 'loginMode'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eight fields the constructor set.
    target.logo = null;
    target.tvArea = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnClear = null;
    target.btnPwdClear = null;
    target.loginMode = null;
  }
}
