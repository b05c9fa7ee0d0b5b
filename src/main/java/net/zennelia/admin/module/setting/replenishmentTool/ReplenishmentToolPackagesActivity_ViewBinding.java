/*
 * Wires the packages screen's table, pay button and mall image into the activity's fields and
 * sends pay-button clicks to onPayClick; unbind clears the fields and removes that listener. The
 * one-argument constructor binds against the window decor view, so the content view must be set
 * first.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tableview.GMTableView;

public class ReplenishmentToolPackagesActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolPackagesActivity target;

  private View btnPayView;

  @UiThread
  public ReplenishmentToolPackagesActivity_ViewBinding(ReplenishmentToolPackagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolPackagesActivity_ViewBinding(final ReplenishmentToolPackagesActivity target,
      View source) {
    this.target = target;

    View view;
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableview, "field 'tableView'", GMTableView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // Debounced, so clicks arriving before the main thread has handled the previous one are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    // imgMall's click listener is set separately in the activity's onCreate, so unbind nulls the
    // field but leaves that listener on the view.
    target.imgMall = Utils.findRequiredViewAsType(source, R.id.img_mall, "field 'imgMall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolPackagesActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.btnPay = null;
    target.imgMall = null;

    // btnPayView is the only view that got a listener from this binding, so it is the only one
    // detached here.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
