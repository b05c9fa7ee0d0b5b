/*
 * Generated ButterKnife binding for OnlinePayActivity: it finds each required view, assigns it to
 * the activity's fields, and wires the confirm button to onConfirm. The button is also kept in a
 * field of its own, so unbind can detach its listener after clearing the other references. The
 * toolbar and confirm ids come from gm.android.admin.R and the rest from net.zennelia.admin.R.
 */
package net.zennelia.admin.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class OnlinePayActivity_ViewBinding implements Unbinder {
    private OnlinePayActivity target;

    /**
     * Holds the confirm button so unbind can remove the click listener set in the constructor.
     */
    private View view7f0900fe;

    @UiThread
    public OnlinePayActivity_ViewBinding(OnlinePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlinePayActivity_ViewBinding(final OnlinePayActivity target, View source) {
        this.target = target;

        View view;
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.weixinPay = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.weixin_pay, "field 'weixinPay'", CheckBox.class);
        target.alipay = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.alipay, "field 'alipay'", CheckBox.class);
        // The button is fetched once as a View for the listener and then cast to Button for the
        // field; the description names both the field and the method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view7f0900fe = view;
        // DebouncingOnClickListener drops repeated clicks in quick succession, so rapid taps do
        // not each call onConfirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        target.layoutDesc = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_price, "field 'totalPrice'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.coupon, "field 'coupon'", TextView.class);
        target.calcPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.calc_price, "field 'calcPrice'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.name, "field 'name'", TextView.class);
        // checkbox is bound as an AppCompatCheckBox, while weixinPay and alipay are plain
        // CheckBox.
        target.checkbox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_contract, "field 'layoutContract'", LinearLayout.class);
        target.redEnvelopeLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.red_envelope_layout, "field 'redEnvelopeLayout'", RelativeLayout.class);
        target.tvRedEnvelopeContent = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.red_envelope_content, "field 'tvRedEnvelopeContent'", TextView.class);
        target.tvRedEnvelopePrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.red_envelope_price, "field 'tvRedEnvelopePrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlinePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.weixinPay = null;
        target.alipay = null;
        target.btnConfirm = null;
        target.layoutDesc = null;
        target.totalPrice = null;
        target.coupon = null;
        target.calcPrice = null;
        target.name = null;
        target.checkbox = null;
        target.layoutContract = null;
        target.redEnvelopeLayout = null;
        target.tvRedEnvelopeContent = null;
        target.tvRedEnvelopePrice = null;

        // Removing the listener stops later clicks from reaching the unbound activity.
        view7f0900fe.setOnClickListener(null);
        view7f0900fe = null;
    }
}
