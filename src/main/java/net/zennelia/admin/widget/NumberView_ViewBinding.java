/*
 * A ButterKnife binding that assigns NumberView.etNumber from the et_number view when it is
 * constructed and clears it in unbind. unbind works once, because it nulls target and a second
 * call throws.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class NumberView_ViewBinding implements Unbinder {
    private NumberView target;

    @UiThread
    public NumberView_ViewBinding(NumberView target) {
        // The view itself serves as the source to search.
        this(target, target);
    }

    @UiThread
    public NumberView_ViewBinding(NumberView target, View source) {
        this.target = target;

        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumberView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNumber = null;
    }
}
