/*
 * Binds the dialog fragment's confirm and cancel buttons into its fields by view id, each looked
 * up as a required Button, and clears both fields again on unbind.
 */
package net.zennelia.admin.module.setting.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

public final class DataArchivingWarningDialogFragment_ViewBinding implements Unbinder {
  private DataArchivingWarningDialogFragment target;

  @UiThread
  public DataArchivingWarningDialogFragment_ViewBinding(DataArchivingWarningDialogFragment target, View source) {
    this.target = target;

    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    DataArchivingWarningDialogFragment target = this.target;
    // Unbind works once: the target reference is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.cancelButton = null;
  }
}
