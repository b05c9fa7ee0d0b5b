/*
 * Binds a CustomDaysDialog's day-count field and its cancel and confirm buttons to views under a
 * source view. Both button clicks go to the dialog's single onClick method, which must tell them
 * apart by the clicked view. The one-argument constructor searches the dialog window's decor view,
 * so the dialog's content must already be set. unbind() clears the fields, detaches both listeners
 * and throws if it is called twice.
 */
package net.zennelia.admin.widget.daterangechooser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class CustomDaysDialog_ViewBinding implements Unbinder {
  private CustomDaysDialog target;

  /**
   * The button views are kept here as well, so unbind() can remove their click listeners after the
   * target's fields have been nulled.
   */
  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public CustomDaysDialog_ViewBinding(CustomDaysDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDaysDialog_ViewBinding(final CustomDaysDialog target, View source) {
    this.target = target;

    target.mEtDays = Utils.findRequiredViewAsType(source, R.id.et_days, "field 'mEtDays'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, gm.android.admin.R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, gm.android.admin.R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomDaysDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDays = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    // Removing the listeners drops the references to the dialog that the anonymous listener
    // classes hold inside the button views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
