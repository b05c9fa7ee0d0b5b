/*
 * Connects CaptchaActivity's notice text, code input, next, clear and resend views to views found
 * by id in a view tree. The one-argument constructor searches the window's decor view. Each lookup
 * throws if the id is absent or the view has another type. unbind clears all five fields and
 * throws if the binding was already cleared, so it can run only once.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public class CaptchaActivity_ViewBinding implements Unbinder {
  private CaptchaActivity target;

  @UiThread
  public CaptchaActivity_ViewBinding(CaptchaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptchaActivity_ViewBinding(CaptchaActivity target, View source) {
    this.target = target;

    // The order of the lookups has no effect on the result, since each field is found
    // independently by its own id.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", IconTextView.class);
    target.btnResent = Utils.findRequiredViewAsType(source, R.id.btn_resent, "field 'btnResent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaActivity target = this.target;
    // Clearing target before nulling the fields means a repeated call throws instead of nulling
    // them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.etCaptcha = null;
    target.btnNext = null;
    target.btnClear = null;
    target.btnResent = null;
  }
}
