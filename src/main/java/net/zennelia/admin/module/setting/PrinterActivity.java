/*
 * Picks a printer serial number for a caller and returns it as an activity result, without a
 * layout of its own. onCreate reads the filter and print-type extras. It then either answers at
 * once (the environment check, or a serial already saved in DataManager) or asks the presenter for
 * the shop's printers. The presenter callback parses the list, filters it by the chooseType bit
 * mask, and returns directly when zero or one printer matches; otherwise a dialog lets the user
 * pick. The serial goes back in the "printer_sn" extra of the launching intent, and each path ends
 * in finish().
 */
package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterPresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.lib.core.bean.Printer;
import net.zennelia.lib.core.bean.PrinterListResponse;

public class PrinterActivity extends MvpBaseActivity<PrinterPresenter> implements PrinterPresenter.PrinterView {
    /**
     * Bit mask taken from the "CHOOSE_PRINTER_TYPE" extra: bit 0x1 admits thermal printers and bit
     * 0x2 needle printers, so the default 0x3 offers both.
     */
    int chooseType = 0x3;
    public final static int CHOOSE_TYPE_THERMAL = 0x1;
    public final static int CHOOSE_TYPE_NEEDLE = 0x2;
    public final static int CHOOSE_TYPE_ALL = 0x3;
    private String printType;//模板打印参数
    public static final String TYPE_LOGISTICS = "type_logistics";
    public static final String PRINT_SHIPPING_ORDER = "print_shipping_order";
    public static final String PRINT_TYPE = "print_type";

    public static final String LONG_CLICK = "long_click";
    /**
     * Set from the LONG_CLICK extra; when true the saved default serial is skipped, so the user
     * has to choose again.
     */
    private boolean longClick = false;

    /**
     * Returns 0 and turns off view binding below; nothing is drawn here except the chooser dialog
     * over a transparent window.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean useBindView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, which is why it comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android 8.0 上不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置透明背景
        // The extras are read before any early return, because returnSn echoes printType back to
        // the caller.
        chooseType = getIntent().getIntExtra("CHOOSE_PRINTER_TYPE", CHOOSE_TYPE_ALL);
        printType = getIntent().getStringExtra(PRINT_TYPE);
        longClick = getIntent().getBooleanExtra(LONG_CLICK, false);
        // In this environment no printer is looked up: returnSn is called with an empty serial and
        // the activity finishes at once.
        if (DataManager.getInstance().getEnvironment().isEfolix()) {
            returnSn("");
            return;
        }
        String printerSn = null;
        // For logistics or shipping print types, or a long click, printerSn stays null, so the
        // isEmpty check below sends the flow to choosePrinter. An empty saved serial does the
        // same.
        if (!ignoreSnType() && !longClick) { //物流单/发货单不使用已保存的sn
            printerSn = DataManager.getInstance().getPrinterSn();
        }
        if (TextUtils.isEmpty(printerSn)) {
            choosePrinter();
        } else {
            returnSn(printerSn);
        }
    }

    /**
     * True for the logistics and shipping-order print types; for these the saved default serial is
     * neither read nor written.
     */
    public boolean ignoreSnType() {
        return TYPE_LOGISTICS.equals(printType) || PRINT_SHIPPING_ORDER.equals(printType);
    }

    private void returnSn(String printerSn) {
        // The result reuses the launching intent, so every extra the caller sent comes back along
        // with printer_sn and, when set, print_type.
        Intent intent = getIntent();
        intent.putExtra("printer_sn", printerSn);
        if (!TextUtils.isEmpty(printType)) {
            intent.putExtra("print_type", printType);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the closing transition, so the invisible activity goes away without
        // animation.
        overridePendingTransition(0, 0);
    }

    private void choosePrinter() {
        ParamsBuilder builder = new ParamsBuilder();
        // The admin environment sends shop_id 0; any other environment sends its current shop id.
        if (DataManager.getInstance().getEnvironment().isAdmin()) {
            builder.put("shop_id", 0);
        } else {
            builder.put("shop_id", DataManager.getInstance().getEnvironment().getShopId());
        }
        // The answer arrives asynchronously in userPrintersSuccess or userPrintersFailed.
        mPresenter.userPrinterDetail(builder.build());
    }


    @Override
    public void userPrintersSuccess(PrinterListResponse result) {
        choosePrinter(result);
    }

    @Override
    public void userPrintersFailed(String message) {
        // Finishes without setResult, so the caller gets Activity.RESULT_CANCELED and no serial.
        finish();
    }


    private void choosePrinter(PrinterListResponse response) {
        if (null == response) {
            // A null response still ends with RESULT_OK, but printer_sn is null.
            returnSn(null);
            return;
        }
        // The detail string is parsed as a JSON array of Printer objects.
        List<Printer> printers = SimpleGson.getInstance().fromJson(response.getDetail(), new TypeToken<List<Printer>>(){}.getType());
        List<String> thermalPrinters = new ArrayList<>();
        List<String> needlePrinters = new ArrayList<>();
        for (Printer printer : printers) {
            // Types "thermal110" and "thermal80" go to the thermal list and "needle" to the needle
            // list; any other type is dropped. Each label is "remark:sn", or the localized type
            // name plus the sn when the remark is empty.
            if (TextUtils.equals(printer.getType(), "thermal110") || TextUtils.equals(printer.getType(), "thermal80")) {
                String sn = printer.getSn();
                String remark = printer.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    thermalPrinters.add(String.format("%s:%s", getString(R.string.thermal), sn));
                } else {
                    thermalPrinters.add(String.format("%s:%s", remark, sn));
                }
            }
            if (TextUtils.equals(printer.getType(), "needle")) {
                String sn = printer.getSn();
                String remark = printer.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    needlePrinters.add(String.format("%s:%s", getString(R.string.needle), sn));
                } else {
                    needlePrinters.add(String.format("%s:%s", remark, sn));
                }
            }
        }
        List<String> printers2Choose = new ArrayList<>();
        // Example: chooseType 0x2 gives 0x2 & 0x1 = 0, so thermal printers are skipped, while 0x2
        // & 0x2 = 0x2 keeps the needle printers.
        if ((chooseType & CHOOSE_TYPE_THERMAL) == CHOOSE_TYPE_THERMAL) {
            printers2Choose.addAll(thermalPrinters);
        }
        if ((chooseType & CHOOSE_TYPE_NEEDLE) == CHOOSE_TYPE_NEEDLE) {
            printers2Choose.addAll(needlePrinters);
        }
        if (printers2Choose.isEmpty()) {
            // When nothing matches the filter, the caller still gets RESULT_OK, with a null
            // serial.
            returnSn(null);
            return;
        }
        //只有一台打印机时直接返回其sn,不保存
        if (printers2Choose.size() == 1) {
            String printer = printers2Choose.get(0);
            // The serial is the text after the last colon, so a label "Front:Desk:A1" still yields
            // "A1".
            returnSn(printer.substring(printer.lastIndexOf(":") + 1));
            return;
        }
        // The dialog closes on an item pick, on the cancel button, or on a touch outside, and each
        // of these runs onDismiss, which finishes the activity. Only an item pick sets a result
        // first; the other two leave RESULT_CANCELED.
        new AlertDialog.Builder(PrinterActivity.this).setItems(printers2Choose.toArray(new String[printers2Choose.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String printer = printers2Choose.get(which);
                String sn = printer.substring(printer.lastIndexOf(":") + 1);
                // For ordinary print types the picked serial becomes the saved default, so the
                // next launch with such a type skips this dialog.
                if (!ignoreSnType()) { //物流单/发货单的sn不需要保存
                    DataManager.getInstance().setPrinterSn(sn);
                }
                dialog.dismiss();
                returnSn(sn);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }).setNegativeButton(R.string.Option_pay_cancel, null).show();
    }
}
