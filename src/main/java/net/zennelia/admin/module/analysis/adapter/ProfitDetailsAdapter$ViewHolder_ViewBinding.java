/*
 * Wires the ten views of a ProfitDetailsAdapter.ViewHolder row: date, order, sale price, cost and
 * profit text, a GoodProfitView, and a freight LinearLayout with three freight text views. The
 * constructor fills them in the listed order and stops at the first missing or mistyped view,
 * leaving the later fields unset. unbind nulls all ten and refuses a second call.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ProfitDetailsAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class ProfitDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfitDetailsAdapter.ViewHolder target;

  @UiThread
  public ProfitDetailsAdapter$ViewHolder_ViewBinding(final ProfitDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_date, "field 'tvDate'", android.widget.TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_order, "field 'tvOrder'", android.widget.TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_sale_price, "field 'tvSalePrice'", android.widget.TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_cost, "field 'tvCost'", android.widget.TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_profit, "field 'tvProfit'", android.widget.TextView.class);
    // goodProfit must be this app's GoodProfitView; any other widget under good_profit makes the
    // lookup throw.
    target.goodProfit = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.good_profit, "field 'goodProfit'", net.zennelia.admin.widget.GoodProfitView.class);
    // freightLayout and the three freight text views are separate lookups, so the freight texts
    // only need to be somewhere under source, not inside freight_layout.
    target.freightLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.freight_layout, "field 'freightLayout'", android.widget.LinearLayout.class);
    target.tvFreightPrice = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_freight_price, "field 'tvFreightPrice'", android.widget.TextView.class);
    target.tvFreightCost = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_freight_cost, "field 'tvFreightCost'", android.widget.TextView.class);
    target.tvFreightProfit = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_freight_profit, "field 'tvFreightProfit'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailsAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, once the first call has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvOrder = null;
    target.tvSalePrice = null;
    target.tvCost = null;
    target.tvProfit = null;
    target.goodProfit = null;
    target.freightLayout = null;
    target.tvFreightPrice = null;
    target.tvFreightCost = null;
    target.tvFreightProfit = null;
  }
}
