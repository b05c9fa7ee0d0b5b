/*
 * Binds the customer list fragment's own views on top of the bindings made by
 * BaseGoodsCusFragment_ViewBinding, and releases them in reverse layering.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.goods.BaseGoodsCusFragment_ViewBinding;

public class CustomerFragment_ViewBinding extends BaseGoodsCusFragment_ViewBinding {
  private CustomerFragment target;

  @UiThread
  public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
    // Base bindings come first, so the inherited fields are set before this class adds the list,
    // header and apply-count views.
    super(target, source);

    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // head is looked up as a plain View, with no type check.
    target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.authApplyNumLayout = Utils.findRequiredViewAsType(source, R.id.layout_customer_apply, "field 'authApplyNumLayout'", RelativeLayout.class);
    target.authApplyNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_customer_apply, "field 'authApplyNumTextView'", TextView.class);
  }

  /**
   * Clears this class's fields first and calls super.unbind last. A repeated call throws before it
   * reaches the base.
   */
  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.head = null;
    target.tvSelectNum = null;
    target.authApplyNumLayout = null;
    target.authApplyNumTextView = null;

    super.unbind();
  }
}
