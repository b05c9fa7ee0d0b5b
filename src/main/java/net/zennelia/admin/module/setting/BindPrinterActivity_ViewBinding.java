/*
 * Connects a BindPrinterActivity to its layout: it stores the toolbar, the printer-number field
 * and the bind button in the activity, and it sends clicks on the button to onBindClicked. The
 * button view is also kept in this object, so unbind can remove its click listener after clearing
 * the activity's fields.
 */
package net.zennelia.admin.module.setting;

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

public class BindPrinterActivity_ViewBinding implements Unbinder {
  private BindPrinterActivity target;

  private View tvBindView;

  @UiThread
  public BindPrinterActivity_ViewBinding(BindPrinterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPrinterActivity_ViewBinding(final BindPrinterActivity target, View source) {
    this.target = target;

    // The toolbar id is read from gm.android.admin.R and the other ids from net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.et_PrinterNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_printer_num, "field 'et_PrinterNum'", EditText.class);
    // The plain view is fetched first so that it can be cast into the field and also carry the
    // click listener. The description names both the field and the method for the error raised if
    // the id is missing.
    View view = Utils.findRequiredView(source, net.zennelia.admin.R.id.tv_bind, "field 'tv_Bind' and method 'onBindClicked'");
    target.tv_Bind = Utils.castView(view, net.zennelia.admin.R.id.tv_bind, "field 'tv_Bind'", TextView.class);
    tvBindView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled,
    // which limits repeated bind requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPrinterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.et_PrinterNum = null;
    target.tv_Bind = null;

    // Removing the listener stops a later click from calling onBindClicked on an activity whose
    // fields have been cleared.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
