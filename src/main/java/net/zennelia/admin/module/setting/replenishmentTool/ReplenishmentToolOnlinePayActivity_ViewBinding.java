/*
 * Looks up each view the online-pay screen needs in a root view, stores them in the activity's
 * fields, and wires the confirm button to the activity's onConfirm handler; unbind later clears
 * those fields and the listener. The one-argument constructor uses the window's decor view as the
 * root, so it can only find the views once the activity's content view has been set. Each lookup
 * throws at once if an id is missing or names a view of another type, and unbind may be called
 * only once.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ReplenishmentToolOnlinePayActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolOnlinePayActivity target;

  /**
   * Held separately so unbind can still detach the click listener after the target's fields have
   * been nulled.
   */
  private View btnConfirmView;

  @UiThread
  public ReplenishmentToolOnlinePayActivity_ViewBinding(ReplenishmentToolOnlinePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolOnlinePayActivity_ViewBinding(final ReplenishmentToolOnlinePayActivity target,
      View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the gm.android.admin R class, while the other ids use
    // net.zennelia.admin.R. findRequiredViewAsType throws if the id finds no view or a view of
    // another type, and the field name in the string goes into the error message.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvPayMsg = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_pay_msg, "field 'tvPayMsg'", TextView.class);
    target.weixinPay = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.weixin_pay, "field 'weixinPay'", CheckBox.class);
    target.alipay = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.alipay, "field 'alipay'", CheckBox.class);
    // One lookup serves both the field and the click handler, so the description string names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so onConfirm is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.buyTime = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.buy_time, "field 'buyTime'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_price, "field 'totalPrice'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_contract, "field 'layoutContract'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolOnlinePayActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tvPayMsg = null;
    target.weixinPay = null;
    target.alipay = null;
    target.btnConfirm = null;
    target.buyTime = null;
    target.totalPrice = null;
    target.checkbox = null;
    target.layoutContract = null;

    // Removing the listener drops the anonymous listener's reference to target, so the listener no
    // longer keeps the activity reachable.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
