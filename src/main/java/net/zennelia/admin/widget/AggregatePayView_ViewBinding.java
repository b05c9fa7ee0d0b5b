/*
 * Fills each view field of an AggregatePayView by looking up its id in a source view and checking
 * its type, then clears those fields again on unbind. The target is held only between construction
 * and unbind, and a second unbind is refused.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AggregatePayView_ViewBinding implements Unbinder {
    private AggregatePayView target;

    @UiThread
    public AggregatePayView_ViewBinding(AggregatePayView target) {
        // With a single argument, the target view itself is the tree that is searched for the
        // child ids.
        this(target, target);
    }

    @UiThread
    public AggregatePayView_ViewBinding(AggregatePayView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has a different type. The
        // quoted description names the field in that error message.
        target.layoutAggregate = Utils.findRequiredViewAsType(source, R.id.layout_aggregate, "field 'layoutAggregate'", RelativeLayout.class);
        target.tvAggregatePrice = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_price, "field 'tvAggregatePrice'", TextView.class);
        target.alipayImageView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_alipay, "field 'alipayImageView'", ImageView.class);
        target.wechatImageView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_wechat, "field 'wechatImageView'", ImageView.class);
        target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", StateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AggregatePayView target = this.target;
        // target is nulled below, so calling unbind a second time lands here and throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAggregate = null;
        target.tvAggregatePrice = null;
        target.alipayImageView = null;
        target.wechatImageView = null;
        target.btnRefund = null;
    }
}
