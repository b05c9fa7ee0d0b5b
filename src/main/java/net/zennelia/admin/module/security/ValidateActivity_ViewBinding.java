/*
 * Connects a ValidateActivity to its layout: the constructor looks up eight views by id and stores
 * each one in a field of the activity, and unbind sets those fields back to null. The one-argument
 * constructor uses the window's decor view as the search root, so the activity's content view must
 * already be set. A binding can be unbound only once; a second call throws.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.MyPasswordTextView;
import net.zennelia.admin.widget.NumericKeyboard;

public class ValidateActivity_ViewBinding implements Unbinder {
  private ValidateActivity target;

  @UiThread
  public ValidateActivity_ViewBinding(ValidateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateActivity_ViewBinding(ValidateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type. A layout that
    // lacks any of these eight views therefore fails here, not at first use.
    target.tvPwd1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd1, "field 'tvPwd1'", MyPasswordTextView.class);
    target.tvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd2, "field 'tvPwd2'", MyPasswordTextView.class);
    target.tvPwd3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd3, "field 'tvPwd3'", MyPasswordTextView.class);
    target.tvPwd4 = Utils.findRequiredViewAsType(source, R.id.tv_pwd4, "field 'tvPwd4'", MyPasswordTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.numericKb = Utils.findRequiredViewAsType(source, R.id.numeric_kb, "field 'numericKb'", NumericKeyboard.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.contentLayout = null;
    target.numericKb = null;
    target.tvForgetPwd = null;
    target.tvDelete = null;
  }
}
