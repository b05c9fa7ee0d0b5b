/*
 * Finds the thirteen views of one detail row under the given root view and stores each in the
 * matching field of the holder, then sets them back to null in unbind. The constructor has to run
 * before the holder reads any of these fields. Each binding may be unbound once, and a second
 * unbind throws.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowDetailAdapter.ViewHolderDetail (what ButterKnife's processor generates for its annotations).
 */
public class FlowDetailAdapter$ViewHolderDetail_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the same holder. Setting it to null there also marks the
   * binding as already cleared.
   */
  private FlowDetailAdapter.ViewHolderDetail target;

  @UiThread
  public FlowDetailAdapter$ViewHolderDetail_ViewBinding(final FlowDetailAdapter.ViewHolderDetail target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when source has no view
    // with that id or the view is not of the given class. A layout change therefore fails here,
    // when the row is bound, rather than as a null later.
    target.imgPayMode = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.img_pay_mode, "field 'imgPayMode'", android.widget.ImageView.class);
    target.titlePayMode = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.title_pay_mode, "field 'titlePayMode'", android.widget.TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.customer_name, "field 'customerName'", android.widget.TextView.class);
    target.info1 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.info_1, "field 'info1'", android.widget.TextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.info_2, "field 'info2'", android.widget.TextView.class);
    target.price = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.price, "field 'price'", android.widget.TextView.class);
    target.payName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.pay_name, "field 'payName'", android.widget.TextView.class);
    target.mPayment = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.payment, "field 'mPayment'", android.widget.TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.remark, "field 'remark'", android.widget.TextView.class);
    // remarkLayout is looked up as a plain View, so any kind of container under this id satisfies
    // it.
    target.remarkLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.remark_layout, "field 'remarkLayout'", android.view.View.class);
    target.hTimeLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.htime_layout, "field 'hTimeLayout'", android.widget.RelativeLayout.class);
    target.tvHTime = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_htime, "field 'tvHTime'", android.widget.TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tags, "field 'tags'", android.widget.LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowDetailAdapter.ViewHolderDetail target = this.target;
    // Reading the field into a local first lets the check and the clearing work on the same
    // holder. A repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.imgPayMode = null;
    target.titlePayMode = null;
    target.customerName = null;
    target.info1 = null;
    target.info2 = null;
    target.price = null;
    target.payName = null;
    target.mPayment = null;
    target.remark = null;
    target.remarkLayout = null;
    target.hTimeLayout = null;
    target.tvHTime = null;
    target.tags = null;
  }
}
