/*
 * Lets the user rename a printer. The current name and the printer id arrive as intent extras, and
 * the toolbar's right-hand text sends the edited name to the presenter, which calls back into this
 * view. On success the new name goes back to the caller as the "printerName" result extra and the
 * screen closes. On failure a dialog is shown whose confirm button also closes the screen.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterNamePresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class PrinterNameActivity extends MvpBaseActivity<PrinterNamePresenter>
        implements PrinterNamePresenter.PrinterNameView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.et_printer_name)
    EditText etPrinterName;

    /**
     * Holds the submitted text from submission until the success callback, so the result carries
     * exactly what was sent rather than whatever the field holds later.
     */
    private String printerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // A missing "name" extra shows an empty field.
        etPrinterName.setText(getIntent().getStringExtra("name") != null ? getIntent().getStringExtra("name") : "");
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePrinterName();
            }
        });
    }

    public void savePrinterName() {

        showProgress(false);
        printerName = etPrinterName.getText().toString();

        // The request is keyed by the "id" extra, and the edited name travels under "remark".
        String id = getIntent().getStringExtra("id");
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", id);
        paramsBuilder.put("remark", printerName);

        mPresenter.userEditPrinterInfo(paramsBuilder.build());
    }

    @Override
    public void userEditPrinterInfoSuccess(Response response) {

        Intent intent = new Intent();
        // Callers read the new name from this extra after a RESULT_OK result.
        intent.putExtra("printerName", printerName);
        setResult(RESULT_OK, intent);
        toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_new_modifySuccess));
        finish();
    }

    @Override
    public void showErrorDialog() {

        // No result is set on this path, so the caller gets the default canceled result once the
        // confirm button finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.waring);
        builder.setMessage(R.string.modify_failed_try);
        builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        builder.create().show();
    }

    @Override
    public void onFinish() {

        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_name;
    }
}
