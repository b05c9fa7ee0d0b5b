/*
 * Looks up five views in the given root, writes them into the dialog's fields and sends taps on
 * the two buttons to onCancelClick and onConfirmClick through debouncing listeners. unbind undoes
 * this once, nulling the fields and both click listeners; a second call throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the password dialog's views and wires the cancel and confirm buttons. The ids are taken
 * from two R classes, net.zennelia.admin.R and gm.android.admin.R.
 */
public class SecurityValidateDialog_ViewBinding implements Unbinder {
    private SecurityValidateDialog target;

    /**
     * The two button views, kept only so that unbind can detach their click listeners.
     */
    private View view7f0900f8;
    private View view7f0900fe;

    @UiThread
    public SecurityValidateDialog_ViewBinding(SecurityValidateDialog target) {
        // Searches the dialog window's decor view, so the content view must be set first, as
        // SecurityValidateDialog.onCreate does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityValidateDialog_ViewBinding(final SecurityValidateDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
        target.btnCancel = Utils.castView(view, gm.android.admin.R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view7f0900f8 = view;
        // Repeat taps in quick succession are dropped, so one tap on a button runs its handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
        target.btnConfirm = Utils.castView(view, gm.android.admin.R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view7f0900fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecurityValidateDialog target = this.target;
        // Nulling target first makes any second unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.content = null;
        target.title = null;

        // The listeners are removed so the buttons no longer call into the dialog after unbinding.
        view7f0900f8.setOnClickListener(null);
        view7f0900f8 = null;
        view7f0900fe.setOnClickListener(null);
        view7f0900fe = null;
    }
}
