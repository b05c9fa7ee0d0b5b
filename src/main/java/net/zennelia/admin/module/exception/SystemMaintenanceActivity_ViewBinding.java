/*
 * Butter Knife binder that looks up the five views of SystemMaintenanceActivity under a root view
 * and writes them into the activity's fields; unbind nulls those fields again.
 */
package net.zennelia.admin.module.exception;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.TimeButton;

public class SystemMaintenanceActivity_ViewBinding implements Unbinder {
  private SystemMaintenanceActivity target;

  @UiThread
  public SystemMaintenanceActivity_ViewBinding(SystemMaintenanceActivity target) {
    // Uses the activity's decor view as the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMaintenanceActivity_ViewBinding(SystemMaintenanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type.
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TimeButton.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mBtnZenneliaAccountList = Utils.findRequiredViewAsType(source, R.id.btn_zennelia_account_list, "field 'mBtnZenneliaAccountList'", TimeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMaintenanceActivity target = this.target;
    // After the first unbind target is null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.messageContent = null;
    target.retry = null;
    target.mIvIcon = null;
    target.mBtnZenneliaAccountList = null;
  }
}
