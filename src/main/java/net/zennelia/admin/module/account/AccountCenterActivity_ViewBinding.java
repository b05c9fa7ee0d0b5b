/*
 * Looks up six of the activity's view fields by id under a root view, by default the window's
 * decor view, and sets them to null again on unbind.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.listview.HiddenHeadListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class AccountCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private AccountCenterActivity target;

  @UiThread
  public AccountCenterActivity_ViewBinding(AccountCenterActivity target) {
    // The decor view is used so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCenterActivity_ViewBinding(AccountCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch fails here and not later as a null field.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.headLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'mImage'", FrescoImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.lvAccount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.lv_account, "field 'lvAccount'", HiddenHeadListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountCenterActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.headLayout = null;
    target.mImage = null;
    target.tvPhone = null;
    target.lvAccount = null;
    target.swipeLayout = null;
  }
}
