/*
 * Lets the user enter a printer number for a shop and passes it to the presenter to bind. The shop
 * name and id come in as intent extras: the name becomes the toolbar title and the id is kept for
 * the bind request. The presenter reports the result through userBindPrinter. On success it opens
 * the printer screen, and on failure it shows the response's message in a dialog.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.presenter.BindPrinterPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

/**
 * 绑定打印机
 */
public class BindPrinterActivity extends MvpBaseActivity<BindPrinterPresenter> implements BindPrinterPresenter.BindPrinterView {

    /**
     * This id resolves through gm.android.admin.R, the same class its binding uses. The other ids
     * come from net.zennelia.admin.R.
     */
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.et_printer_num)
    EditText et_PrinterNum;
    @BindView(R.id.tv_bind)
    TextView tv_Bind;

    /**
     * Read from the "shopId" extra in initView and sent with every bind request. It is null if the
     * extra was not supplied.
     */
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The keyboard request is posted to the edit text and runs 100 ms later, after onCreate
        // has returned, rather than while the screen is still being created.
        et_PrinterNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.showKeyBoard(et_PrinterNum,1);
            }
        },100);
    }

    /**
     * 初始化界面及数据
     */
    private void initView() {
        Intent intent = getIntent();
        String shopName = intent.getStringExtra("shopName");
        shopId = intent.getStringExtra("shopId");
        mDKToolbar.setTitle(shopName);
    }

    /**
     * 绑定按钮
     */
    @OnClick(R.id.tv_bind)
    public void onBindClicked() {
        String printerNum = et_PrinterNum.getText().toString();
        // Only an empty entry is stopped here with a toast. Text made of spaces is not empty and
        // is sent to the presenter unchanged.
        if (TextUtils.isEmpty(printerNum)) {
            Toast.makeText(this, R.string.print_tip_for_number, Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.onBindClick(printerNum, shopId);
        }
    }

    @Override
    public void userBindPrinter(Response response) {
        // hideProgress runs in both branches before navigating or showing the dialog. On success
        // the printer screen opens on top of this one, and because finish is not called, this
        // screen stays in the back stack.
        if (response.isSuccess()) {
            hideProgress();
            Intent intent = new Intent(this, PrinterMachineActivity.class);
            startActivity(intent);
        } else {
            hideProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Option_bindFailTips));
            builder.setMessage(response.getMessage());
            // The listener does nothing itself. Pressing the button only dismisses the dialog and
            // leaves the entered number in place for another try.
            builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binde_printer;
    }
}
