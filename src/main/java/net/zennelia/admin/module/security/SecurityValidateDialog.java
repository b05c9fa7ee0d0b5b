/*
 * Password prompt that checks the typed text against the stored security password. It reports to
 * its Listener either pass() on a match or fail() when the dialog is dismissed without one. A
 * wrong entry keeps the dialog open and marks the title in red with a shake. After pass(), the
 * listener is cleared, so the dismiss that follows does not also report fail().
 */
package net.zennelia.admin.module.security;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gm.android.admin.R;

import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;

public class SecurityValidateDialog extends Dialog {

    private Listener listener;

    public SecurityValidateDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @BindView(net.zennelia.admin.R.id.edit_text) EditText editText;
    /**
     * These two ids come from gm.android.admin.R; the other three come from net.zennelia.admin.R.
     */
    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.btn_confirm) Button btnConfirm;
    @BindView(net.zennelia.admin.R.id.content) LinearLayout content;
    @BindView(net.zennelia.admin.R.id.title) TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(net.zennelia.admin.R.layout.dialog_password_input);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Binding runs after setContentView so that the views it looks up exist.
        ButterKnife.bind(this);
        // Turns off text selection actions in the field, so no copy or paste menu is offered.
        disablePaste(editText);
        editText.requestFocus();
        setCancelable(true);
    }

    @OnClick(R.id.btn_cancel) public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm) public void onConfirmClick() {
        // A wrong password leaves the typed text in place, so the user can correct it or cancel.
        if (DataManager.getInstance().validateSecurityPassword(editText.getText().toString())) {
            listener.pass();
            listener = null;
            dismiss();
        } else {
            title.setText(ConstantKeyManager.INSTANCE.getKeyText(net.zennelia.admin.R.string.Option_setPsw_pswIsError));
            title.setTextColor(getContext().getResources().getColor(net.zennelia.admin.R.color.material_redA100));
            content.startAnimation(AnimationUtils.loadAnimation(getContext(), net.zennelia.admin.R.anim.shake));
        }
    }

    /**
     * The cancel button and a confirmed match both end here. fail() runs unless pass() has already
     * cleared the listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.fail();
        }
    }

    private void disablePaste(EditText editText) {
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste menu appears. Long click is also turned off.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        editText.setLongClickable(false);
    }

    /**
     * pass() is called for a matching password; fail() is called for any dismissal before a match.
     */
    interface Listener {
        void pass();

        void fail();
    }
}
