/*
 * Binds the views of DiscountSettingActivity by id and clears them again, following ButterKnife's
 * Unbinder contract. The one-argument constructor searches the activity's window decor view, and
 * the two-argument form accepts any root view. Each lookup throws if the id is absent or the view
 * has another type, so layout changes must keep these ids and classes. unbind may run once per
 * instance; a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class DiscountSettingActivity_ViewBinding implements Unbinder {
    private DiscountSettingActivity target;

    @UiThread
    public DiscountSettingActivity_ViewBinding(DiscountSettingActivity target) {
        // Delegates with the decor view as the search root, so the window content must already be
        // inflated when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountSettingActivity_ViewBinding(DiscountSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // view is missing or of the wrong class.
        target.discountA = Utils.findRequiredViewAsType(source, R.id.discount_a, "field 'discountA'", EditText.class);
        target.discountB = Utils.findRequiredViewAsType(source, R.id.discount_b, "field 'discountB'", EditText.class);
        target.discountC = Utils.findRequiredViewAsType(source, R.id.discount_c, "field 'discountC'", EditText.class);
        target.discountD = Utils.findRequiredViewAsType(source, R.id.discount_d, "field 'discountD'", EditText.class);
        target.tvUnitA = Utils.findRequiredViewAsType(source, R.id.tv_unit_a, "field 'tvUnitA'", TextView.class);
        target.tvUnitB = Utils.findRequiredViewAsType(source, R.id.tv_unit_b, "field 'tvUnitB'", TextView.class);
        target.tvUnitC = Utils.findRequiredViewAsType(source, R.id.tv_unit_c, "field 'tvUnitC'", TextView.class);
        target.tvUnitD = Utils.findRequiredViewAsType(source, R.id.tv_unit_d, "field 'tvUnitD'", TextView.class);
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSameDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_same_discount, "field 'tvSameDiscountTitle'", TextView.class);
        // Bound as a plain View with no type check; the activity only changes its visibility.
        target.switcherLayout = Utils.findRequiredView(source, R.id.switcher_layout, "field 'switcherLayout'");
        // This id comes from gm.android.admin.R, not net.zennelia.admin.R, and must match the
        // activity's @BindView.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountSettingActivity target = this.target;
        // Clearing target first makes the null check above catch repeated calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the references to the views, so the activity no longer holds
        // its finished window's views.
        target.discountA = null;
        target.discountB = null;
        target.discountC = null;
        target.discountD = null;
        target.tvUnitA = null;
        target.tvUnitB = null;
        target.tvUnitC = null;
        target.tvUnitD = null;
        target.switcher = null;
        target.tvTitle = null;
        target.tvSameDiscountTitle = null;
        target.switcherLayout = null;
        target.mDKToolbar = null;
    }
}
