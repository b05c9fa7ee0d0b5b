/*
 * Binds the views of CustomerInfoActivity's inflated layout to the activity's fields and hooks the
 * cash and statement buttons to onCashClick and onStatementClick. The constructor does every
 * lookup at once and throws if any required view is absent or of the wrong class. unbind reverses
 * it by nulling each field and detaching both click listeners. Binding and unbinding run on the UI
 * thread, and unbind may run only once per binding.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.common.floatBox.FloatBoxView;

import gm.android.admin.R;

import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private CustomerInfoActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view after the activity's field is
   * cleared; statementClickView below does the same for the statement button.
   */
  private View cashClickView;

  private View statementClickView;

  @UiThread
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // Looks under the window's decor view, so the activity's content view has to be set before
    // this constructor runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from gm.android.admin.R and the rest from net.zennelia.admin.R. All of
    // them must still be in the same inflated layout, or this throws.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.floatBoxView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.float_box, "field 'floatBoxView'", FloatBoxView.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.vip = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.vip, "field 'vip'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'mImage'", FrescoImageView.class);
    target.clientGroupId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.corner_view_client_group_id, "field 'clientGroupId'", ABCDTextView.class);
    target.name = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.name, "field 'name'", TextView.class);
    // Bound as a plain View without a cast, so any view class with this id is accepted.
    target.buhuobaoLayout = Utils.findRequiredView(source, net.zennelia.admin.R.id.buhuobao_layout, "field 'buhuobaoLayout'");
    target.imgBuhuobao = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.img_buhuobao, "field 'imgBuhuobao'", ImageView.class);
    target.shopId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.shop_id, "field 'shopId'", TextView.class);
    target.vipType = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.vip_type, "field 'vipType'", TextView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.swipe_layout, "field 'mRefreshContainer'", RefreshContainer.class);
    // One lookup serves both the field and the listener; the description names both, so a missing
    // view reports both uses in its error.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.btn_cash, "field 'btnCash' and method 'onCashClick'");
    target.btnCash = Utils.castView(view, net.zennelia.admin.R.id.btn_cash, "field 'btnCash'", Button.class);
    cashClickView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before its re-enable post
    // runs, so a quick double tap calls onCashClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCashClick();
      }
    });
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.btn_statement, "field 'btnStatement' and method 'onStatementClick'");
    target.btnStatement = Utils.castView(view, net.zennelia.admin.R.id.btn_statement, "field 'btnStatement'", Button.class);
    statementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStatementClick();
      }
    });
    target.statementSpace = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.statement_space, "field 'statementSpace'", Space.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoActivity target = this.target;
    // Clearing target first means a repeat call fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.floatBoxView = null;
    target.list = null;
    target.vip = null;
    target.mImage = null;
    target.clientGroupId = null;
    target.name = null;
    target.buhuobaoLayout = null;
    target.imgBuhuobao = null;
    target.shopId = null;
    target.vipType = null;
    target.mRefreshContainer = null;
    target.btnCash = null;
    target.btnStatement = null;
    target.statementSpace = null;
    target.bottomLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reach it after unbind.
    cashClickView.setOnClickListener(null);
    cashClickView = null;
    statementClickView.setOnClickListener(null);
    statementClickView = null;
  }
}
