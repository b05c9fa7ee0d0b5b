/*
 * Looks up the activity's five bound views by id, checks their types and stores them in its
 * fields, then sets those fields back to null on unbind.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintTemplateChooseActivity_ViewBinding implements Unbinder {
    private PrintTemplateChooseActivity target;

    @UiThread
    public PrintTemplateChooseActivity_ViewBinding(PrintTemplateChooseActivity target) {
        // With no view given, lookups run against the activity window's decor view, which holds
        // the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintTemplateChooseActivity_ViewBinding(PrintTemplateChooseActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.pager = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pager, "field 'pager'", ViewPager.class);
        target.templateName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.template_name, "field 'templateName'", TextView.class);
        target.indicatorLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator_layout, "field 'indicatorLayout'", RadioGroup.class);
        target.btnBottom = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_bottom, "field 'btnBottom'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintTemplateChooseActivity target = this.target;
        // A second unbind call throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the activity no longer holds views after unbinding.
        target.mDKToolbar = null;
        target.pager = null;
        target.templateName = null;
        target.indicatorLayout = null;
        target.btnBottom = null;
    }
}
