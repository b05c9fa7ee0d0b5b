/*
 * Binds an AggregatePayItemView's child views to its fields and sends clicks on the aggregate-pay
 * row and the refund icon to the target's onClickL. The constructor looks up each view by id
 * inside the source view, throwing if one is missing. It also keeps the two clickable views so
 * unbind can later detach their listeners. unbind clears every field it set and may run only once.
 */
package net.zennelia.admin.widget.aggregatepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class AggregatePayItemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AggregatePayItemView target;

  private View llAggregatePayView;

  private View ivRefundView;

  @UiThread
  public AggregatePayItemView_ViewBinding(AggregatePayItemView target) {
    // The target itself is used as the view that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public AggregatePayItemView_ViewBinding(final AggregatePayItemView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_aggregate_pay, "field 'mLLAggregatePay' and method 'onClickL'");
    target.mLLAggregatePay = Utils.castView(view, R.id.ll_aggregate_pay, "field 'mLLAggregatePay'", LinearLayout.class);
    llAggregatePayView = view;
    // The debouncing listener ignores a click that follows too soon after another, so quick
    // repeated taps call onClickL once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickL(v);
      }
    });
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    // The refund icon shares onClickL with the row, so onClickL must tell them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.iv_refund, "field 'mIvRefund' and method 'onClickL'");
    target.mIvRefund = Utils.castView(view, R.id.iv_refund, "field 'mIvRefund'", ImageView.class);
    ivRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickL(v);
      }
    });
    target.mTvAggregatePay = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_pay, "field 'mTvAggregatePay'", TextView.class);
  }

  @Override
  public void unbind() {
    AggregatePayItemView target = this.target;
    // Fails fast on a second unbind instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLAggregatePay = null;
    target.mIvAlipay = null;
    target.mIvWechat = null;
    target.mIvRefund = null;
    target.mTvAggregatePay = null;

    // Removing the listeners stops the views from keeping a reference to the target after unbind.
    llAggregatePayView.setOnClickListener(null);
    llAggregatePayView = null;
    ivRefundView.setOnClickListener(null);
    ivRefundView = null;
  }
}
