/*
 * Looks up the ten views of one declaration order row by id in the row view and keeps them in the
 * holder: two progress bars and eight texts. unbind sets all ten back to null. It may run only
 * once, since it clears target first and a second call finds null and throws.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of DeclarationOrderAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class DeclarationOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The row holder being filled; unbind sets it to null so that a repeated call is caught.
   */
  private DeclarationOrderAdapter.ViewHolder target;

  @UiThread
  public DeclarationOrderAdapter$ViewHolder_ViewBinding(final DeclarationOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both progress_red and progress_blue must exist as ProgressBar views in the row layout, or
    // construction throws.
    target.progressRed = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.progress_red, "field 'progressRed'", android.widget.ProgressBar.class);
    target.progressBlue = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.progress_blue, "field 'progressBlue'", android.widget.ProgressBar.class);
    target.reserveMark = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.reserve_mark, "field 'reserveMark'", android.widget.TextView.class);
    // order_id, time, customer_name, number and total_price are the same ids the supplier
    // declaration row binds, there under field names starting with tv.
    target.orderId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_id, "field 'orderId'", android.widget.TextView.class);
    target.time = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.time, "field 'time'", android.widget.TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_name, "field 'customerName'", android.widget.TextView.class);
    target.number = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.number, "field 'number'", android.widget.TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_price, "field 'totalPrice'", android.widget.TextView.class);
    // shopId is a plain TextView here, while the goods row binds shop_id as an ABCDTextView; each
    // lookup needs the class its own layout holds.
    target.shopId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.shop_id, "field 'shopId'", android.widget.TextView.class);
    target.tvDeclaration = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_declaration, "field 'tvDeclaration'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclarationOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressRed = null;
    target.progressBlue = null;
    target.reserveMark = null;
    target.orderId = null;
    target.time = null;
    target.customerName = null;
    target.number = null;
    target.totalPrice = null;
    target.shopId = null;
    target.tvDeclaration = null;
  }
}
