/*
 * Sets PasswordSettingActivity's toolbar, three password fields and forgot button from views found
 * in the source view. It also attaches a debouncing click listener that calls onForgotClick.
 * unbind clears those fields, removes the listener and drops the stored view, and it may run only
 * once per binding.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
  private PasswordSettingActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View forgotButtonView;

  @UiThread
  public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the others from net.zennelia.admin.R, matching
    // the activity's @BindView annotations.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.password1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.password1, "field 'password1'", EditText.class);
    target.password2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.password2, "field 'password2'", EditText.class);
    target.password3 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.password3, "field 'password3'", EditText.class);
    View view;
    // The view is looked up once and used both for the btnForgot field and for the click listener.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.btn_forgot, "field 'btnForgot' and method 'onForgotClick'");
    target.btnForgot = Utils.castView(view, net.zennelia.admin.R.id.btn_forgot, "field 'btnForgot'", TextView.class);
    forgotButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one quick burst of taps opens one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.password1 = null;
    target.password2 = null;
    target.password3 = null;
    target.btnForgot = null;

    // Clearing the listener drops the anonymous listener, which holds a reference to the activity.
    forgotButtonView.setOnClickListener(null);
    forgotButtonView = null;
  }
}
