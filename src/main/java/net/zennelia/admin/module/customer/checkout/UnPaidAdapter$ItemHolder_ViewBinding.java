/*
 * Looks up the eight views of one unpaid-order row by id and stores them in the holder's fields,
 * then sets them back to null on unbind. The constructor runs once on the UI thread with the row's
 * inflated view. unbind may run just once after that, because it drops its own target reference
 * before clearing the fields.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;
import net.zennelia.admin.R;

/**
 * Binds the fields of UnPaidAdapter.ItemHolder to the views of its layout.
 */
public class UnPaidAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private UnPaidAdapter.ItemHolder target;

  @UiThread
  public UnPaidAdapter$ItemHolder_ViewBinding(UnPaidAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the given class, so a layout change fails here instead of as a later null.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.unpaid_checkbox, "field 'mCheckbox'", AppCompatCheckBox.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.unpaid_id, "field 'mId'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.unpaid_status, "field 'mStatus'", TextView.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.unpaid_recharge, "field 'mRecharge'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.unpaid_time, "field 'mTime'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.unpaid_total_money, "field 'mTotalMoney'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.unpaid_detail, "field 'mDetail'", IconTextView.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnPaidAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mId = null;
    target.mStatus = null;
    target.mRecharge = null;
    target.mTime = null;
    target.mTotalMoney = null;
    target.mDetail = null;
    target.mItemView = null;
  }
}
