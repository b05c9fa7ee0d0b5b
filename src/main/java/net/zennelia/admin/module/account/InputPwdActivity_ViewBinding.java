/*
 * Binds InputPwdActivity's toolbar, message text, old-password row, and three password fields with
 * their clear buttons, and nulls all nine fields on unbind. The one-argument constructor resolves
 * views under the activity's window decor view, and the two-argument one accepts any root. Both
 * set target first so that unbind knows which activity to clear. unbind can be called only once,
 * after which the activity's view fields are null.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class InputPwdActivity_ViewBinding implements Unbinder {
  private InputPwdActivity target;

  @UiThread
  public InputPwdActivity_ViewBinding(InputPwdActivity target) {
    // Needs the activity's content view already in place, since the lookups below search from the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPwdActivity_ViewBinding(InputPwdActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, the others from net.zennelia.admin.R; each lookup
    // throws if the view is missing or of another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tvMsg, "field 'tvMsg'", TextView.class);
    // llOld is declared as a RelativeLayout, so the row in the layout must be a RelativeLayout or
    // a subclass of it.
    target.llOld = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.ll_old, "field 'llOld'", RelativeLayout.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // Each EditText is followed by its clear IconTextView, for the old, new and repeated password
    // in that order.
    target.btnOldPwdClear = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_old_pwd_clear, "field 'btnOldPwdClear'", IconTextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnPwdClear = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_pwd_clear, "field 'btnPwdClear'", IconTextView.class);
    target.etAgPwd = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_ag_pwd, "field 'etAgPwd'", EditText.class);
    target.btnAgPwdClear = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_ag_pwd_clear, "field 'btnAgPwdClear'", IconTextView.class);
  }

  @Override
  public void unbind() {
    InputPwdActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is cleared here, so the two lists must stay in step when
    // a view is added.
    target.toolBar = null;
    target.tvMsg = null;
    target.llOld = null;
    target.etOldPwd = null;
    target.btnOldPwdClear = null;
    target.etPwd = null;
    target.btnPwdClear = null;
    target.etAgPwd = null;
    target.btnAgPwdClear = null;
  }
}
