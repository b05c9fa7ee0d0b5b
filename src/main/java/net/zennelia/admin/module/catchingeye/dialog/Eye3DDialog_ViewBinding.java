/*
 * ButterKnife binding for Eye3DDialog: it fills the dialog's four TextView fields from a view tree
 * and clears them again on unbind. The one-argument constructor uses the dialog's window decor
 * view as the root to search.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class Eye3DDialog_ViewBinding implements Unbinder {
  private Eye3DDialog target;

  @UiThread
  public Eye3DDialog_ViewBinding(Eye3DDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Eye3DDialog_ViewBinding(Eye3DDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.needBuy = Utils.findRequiredViewAsType(source, R.id.need_buy, "field 'needBuy'", TextView.class);
    target.hasBuy = Utils.findRequiredViewAsType(source, R.id.has_buy, "field 'hasBuy'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Eye3DDialog target = this.target;
    // Unbinding works only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.needBuy = null;
    target.hasBuy = null;
    target.message = null;
  }
}
