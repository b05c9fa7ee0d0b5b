/*
 * Builds a payment summary panel by inflating a fixed layout into itself and binding its child
 * views with ButterKnife. It then exposes setters that fill in the price text, show or hide the
 * refund button and attach its click handler, and show or hide the two payment-method icons.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class AggregatePayView extends RelativeLayout {


    @BindView(R.id.layout_aggregate)
    RelativeLayout layoutAggregate;
    @BindView(R.id.tv_aggregate_price)
    TextView tvAggregatePrice;
    @BindView(R.id.aggregate_pay_alipay)
    ImageView alipayImageView;
    @BindView(R.id.btn_refund)
    StateButton btnRefund;
    @BindView(R.id.aggregate_pay_wechat)
    ImageView wechatImageView;

    public AggregatePayView(Context context) {
        // Both shorter constructors chain into the three-argument one, so inflation and binding
        // run exactly once on each path.
        this(context, null);
    }

    public AggregatePayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AggregatePayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root adds the layout's children directly to this
        // RelativeLayout. bind has to come after inflation because the bound fields are looked up
        // in that tree.
        View.inflate(getContext(), R.layout.view_aggregate_pay, this);
        ButterKnife.bind(this);
    }

    public void setPayMoney(String payMoney) {
        tvAggregatePrice.setText(payMoney);
    }

    /**
     * The argument is one of the View visibility constants (VISIBLE, INVISIBLE or GONE), and it is
     * passed straight to the button.
     */
    public void setRefundVisibility(int visibility) {
        btnRefund.setVisibility(visibility);
    }

    public void setonRefundClickListener(OnClickListener onClickListener) {
        btnRefund.setOnClickListener(onClickListener);
    }

    public void setAlipayVisibility(int visibility) {
        alipayImageView.setVisibility(visibility);
    }

    public void setWechatVisibility(int visibility) {
        wechatImageView.setVisibility(visibility);
    }
}
