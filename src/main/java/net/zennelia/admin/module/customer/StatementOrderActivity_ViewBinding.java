/*
 * Looks up each view field of StatementOrderActivity by id and assigns it, then nulls every field
 * again on unbind. The one-argument constructor searches the window's decor view, while the other
 * accepts any root view. A binding can be cleared only once, because a second unbind throws.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Holds the activity until unbind; a null target marks the binding as cleared.
 */
public class StatementOrderActivity_ViewBinding implements Unbinder {
  private StatementOrderActivity target;

  @UiThread
  public StatementOrderActivity_ViewBinding(StatementOrderActivity target) {
    // Uses the decor view as the search root, so the content layout must already be set or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementOrderActivity_ViewBinding(StatementOrderActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, unlike the rest, which use net.zennelia.admin.R.
    // findRequiredViewAsType throws if a view is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolbar'", DKToolbar.class);
    // Every field is required. The first missing or mistyped id stops binding with an exception
    // and leaves the later fields unset.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnShip = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_unShip, "field 'tvUnShip'", TextView.class);
    target.tvUnpaid = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
    target.unpaidLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.unpaid_Layout, "field 'unpaidLayout'", RelativeLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.select_all, "field 'checkBox'", CheckBox.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.generateBills = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.generate_bills, "field 'generateBills'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target reference first and then every view field, so the activity stops holding
    // its views; @CallSuper requires overrides to call this.
    StatementOrderActivity target = this.target;
    // A second call finds the target already null and fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvOrderNum = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvUnShip = null;
    target.tvUnpaid = null;
    target.unpaidLayout = null;
    target.tvShop = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.checkBox = null;
    target.tvSelectNum = null;
    target.generateBills = null;
    target.list = null;
    target.mRefreshContainer = null;
  }
}
