/*
 * Screen for replacing a customer's initial debt. onCreate reads the previous debt and the
 * customer id from the intent extras, then sets up the input filter, the toolbar actions and the
 * hint. Tapping the toolbar's right text hides the keyboard and asks for confirmation. On yes, the
 * raw text goes to the presenter, and the screen closes only when the presenter reports back
 * through customerUpdateInitialDebtResult.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.presenter.UpdateInitialDebtPresenter;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class UpdateInitialDebtActivity extends MvpBaseActivity<UpdateInitialDebtPresenter>
        implements UpdateInitialDebtPresenter.UpdateInitialDebtView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.et_initial_debt)
    EditText etInitialDebt;

    /**
     * Used only as a hint, so the field itself starts empty.
     */
    private String preDebt;
    private long customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preDebt = getIntent().getStringExtra("pre_debt");
        // Falls back to -1 when the extra is absent; the value goes unchanged to the presenter.
        customerId = getIntent().getLongExtra("customer_id", -1);
        initToolBar();
        initViews();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(preDebt)) {
            etInitialDebt.setHint(preDebt);
        }
    }

    private void initToolBar() {
        // The filter rejects input when the field's current text followed by the new characters
        // would begin with a dot, as when typing "." into an empty field. It ignores dstart, so it
        // tests the appended string rather than the actual insertion point.
        etInitialDebt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String value = etInitialDebt.getText().toString() + source;
                if (value.startsWith(".")) { //小数
                    // Returning "" drops the new characters, while returning source keeps them as
                    // typed.
                    return "";
                } else {
                    return source;
                }
            }
        }});
        // The back icon closes the screen without saving.
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
    }

    private void showTipDialog() {
        // Hides the keyboard opened for etInitialDebt before the dialog appears.
        SystemUtils.hideKeyBoard(etInitialDebt);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.client_sureChanged))
                .setMessage(getString(R.string.client_changedArrearsWillDelegateRelatedRecord))
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.Login_Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only starts the save; the activity stays open until the presenter's
                        // result callback.
                        saveInitialDebt();
                    }
                })
                .show();
    }

    private void saveInitialDebt() {
        // Sends the text as typed, which is empty if the user left only the hint showing.
        mPresenter.saveInitialDebt(customerId, etInitialDebt.getText().toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_initial_debt;
    }

    @Override
    public void customerUpdateInitialDebtResult(Response response) {
        finish();
    }
}
