/*
 * Binds EditDialog's five views to its fields, by default looking them up under the dialog
 * window's decor view, and nulls them on unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class EditDialog_ViewBinding implements Unbinder {
    private EditDialog target;

    @UiThread
    public EditDialog_ViewBinding(EditDialog target) {
        // Searches getWindow().getDecorView(), so the dialog's content view must already be set,
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditDialog_ViewBinding(EditDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditDialog target = this.target;
        // A second unbind throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMessage = null;
        target.editText = null;
        target.cancel = null;
        target.confirm = null;
    }
}
