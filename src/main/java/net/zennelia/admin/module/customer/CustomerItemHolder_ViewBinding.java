/*
 * Assigns the seven @BindView fields of CustomerItemHolder from a row view and nulls them again on
 * unbind. summaryBalance is not touched here, so it keeps whatever the holder's constructor found.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;

public class CustomerItemHolder_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null target makes a second unbind throw.
     */
    private CustomerItemHolder target;

    @UiThread
    public CustomerItemHolder_ViewBinding(CustomerItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is another class,
        // unlike the holder's own findViewById calls, which leave null.
        target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ABCDTextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.premium = Utils.findRequiredViewAsType(source, R.id.img_premium, "field 'premium'", ImageView.class);
        target.debt = Utils.findRequiredViewAsType(source, R.id.debt, "field 'debt'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'tvDay'", TextView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'containerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radio = null;
        target.vip = null;
        target.name = null;
        target.premium = null;
        target.debt = null;
        target.tvDay = null;
        target.containerLayout = null;
    }
}
