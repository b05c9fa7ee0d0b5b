/*
 * Binds StatementActivity's toolbar, date range chooser, template list and confirm button, taking
 * the toolbar and button ids from gm.android.admin.R and the others from net.zennelia.admin.R. The
 * class is left open for subclassing and unbind() is marked @CallSuper, so a subclass that
 * overrides it must call this version. That version throws if called a second time and otherwise
 * nulls the four fields.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StatementActivity_ViewBinding implements Unbinder {
  private StatementActivity target;

  @UiThread
  public StatementActivity_ViewBinding(StatementActivity target) {
    // Searches the window decor view, so the activity's layout must be in place before
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementActivity_ViewBinding(StatementActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.dateChooser = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.date_chooser, "field 'dateChooser'", DateRangeChooser.class);
    target.listView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.listView, "field 'listView'", ListView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.dateChooser = null;
    target.listView = null;
    target.btnConfirm = null;
  }
}
