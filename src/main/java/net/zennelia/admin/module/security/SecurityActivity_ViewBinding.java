/*
 * Fills SecurityActivity's nine view fields from the layout and sends clicks on the password
 * section to onPasswordSectionClick through a debouncing listener. The binding is used once:
 * unbind nulls every field it set and detaches that one click listener, and a second unbind throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SecurityActivity_ViewBinding implements Unbinder {
    private SecurityActivity target;

    /**
     * Kept only so that unbind can remove the section's click listener.
     */
    private View view7f090505;

    @UiThread
    public SecurityActivity_ViewBinding(SecurityActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
        this.target = target;

        View view;
        // The section view is looked up once and used for both the field and the click binding.
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.section_security_password, "field 'sectionSecurityPassword' and method 'onPasswordSectionClick'");
        target.sectionSecurityPassword = Utils.castView(view, R.id.section_security_password, "field 'sectionSecurityPassword'", LinearLayout.class);
        view7f090505 = view;
        // DebouncingOnClickListener drops repeat taps that come in quick succession, so one tap
        // calls onPasswordSectionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordSectionClick();
            }
        });
        // Each lookup throws if its id is missing or the view is not of the given type.
        target.goodsDeleteLock = Utils.findRequiredViewAsType(source, R.id.goods_delete_lock, "field 'goodsDeleteLock'", SwitchCompat.class);
        target.customerDeleteLock = Utils.findRequiredViewAsType(source, R.id.customer_delete_lock, "field 'customerDeleteLock'", SwitchCompat.class);
        target.orderDeleteLock = Utils.findRequiredViewAsType(source, R.id.order_delete_lock, "field 'orderDeleteLock'", SwitchCompat.class);
        target.paymentTermsDeleteLock = Utils.findRequiredViewAsType(source, R.id.payment_terms_delete_lock, "field 'paymentTermsDeleteLock'", SwitchCompat.class);
        target.noticeRoot = Utils.findRequiredViewAsType(source, R.id.notice_root, "field 'noticeRoot'", TextView.class);
        target.switchLock = Utils.findRequiredViewAsType(source, R.id.switch_app_lock, "field 'switchLock'", SwitchCompat.class);
        target.autoLockLayout = Utils.findRequiredViewAsType(source, R.id.auto_lock_time_layout, "field 'autoLockLayout'", LinearLayout.class);
        target.tvLockType = Utils.findRequiredViewAsType(source, R.id.tv_lock_type, "field 'tvLockType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecurityActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sectionSecurityPassword = null;
        target.goodsDeleteLock = null;
        target.customerDeleteLock = null;
        target.orderDeleteLock = null;
        target.paymentTermsDeleteLock = null;
        target.noticeRoot = null;
        target.switchLock = null;
        target.autoLockLayout = null;
        target.tvLockType = null;

        view7f090505.setOnClickListener(null);
        view7f090505 = null;
    }
}
