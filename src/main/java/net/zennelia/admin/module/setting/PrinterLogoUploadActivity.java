/*
 * Uploads a converted logo file to a printer the user chooses. The file path and shop id arrive as
 * extras. A button asks the presenter for the shop's printers; the user then picks one thermal110
 * printer and a slot from 1 to 10, and the presenter uploads the file. The success callback packs
 * the result into a "json" extra, returns RESULT_OK and closes, which is what
 * PrinterLogoEditActivity reads. If the printer list fails to load, the screen just closes.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterLogoUploadPresenter;
import net.zennelia.lib.core.bean.PrinterImageResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;

public class PrinterLogoUploadActivity extends MvpBaseActivity<PrinterLogoUploadPresenter> implements PrinterLogoUploadPresenter.PrinterLogoUploadView {
    @BindView(R.id.image)
    ImageView image;
    long shopId;

    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.filePath = getIntent().getStringExtra("file.path");
        shopId = getIntent().getLongExtra("shop_id", 0);
        // Without a "file.path" extra the method returns before initViews.
        if (filePath == null) {
            return;
        }
        initViews();
    }

    public void onButtonClick(View view) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("shop_id", shopId);
        // The answer arrives in userPrintersSuccesss or in userPrintersFailed.
        mPresenter.userPrinters(paramsBuilder.build());
    }

    @Override
    public void userPrintersSuccesss(PrinterListResponse result) {
        choosePrinter(result.getList());
    }

    @Override
    public void userPrintersFailed(String msg) {
        finish();
    }

    private void choosePrinter(JsonObject printers) {
        final List<String> printerList = new ArrayList<>();
        // Only the "thermal110" array is offered. With no such entry the dialog lists nothing, and
        // only Cancel can be used.
        JsonElement thermal110 = printers.get("thermal110");
        if (thermal110 != null) {
            JsonArray asJsonArray = thermal110.getAsJsonArray();
            for (int i = 0; i < asJsonArray.size(); i++) {
                printerList.add(asJsonArray.get(i).getAsString());
            }
        }
        new AlertDialog.Builder(this).setTitle(R.string.Option_chosePrint).setItems(printerList.toArray(new String[printerList.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = printerList.get(which);
                // Each entry is cut after its first colon, so "Front:AB12" gives "AB12". With no
                // colon, indexOf returns -1 and the whole string is kept.
                int index = s.indexOf(":");
                String sn = s.substring(index + 1);
                // The chosen printer also becomes the stored default printer before the slot is
                // asked for.
                DataManager.getInstance().setPrinterSn(sn);
                dialog.dismiss();
                returnSn(sn);
            }
        }).setNegativeButton(R.string.Cancel, null).show();
    }

    private void returnSn(final String sn) {
        final String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        new AlertDialog.Builder(this).setTitle(R.string.photo_number).setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the 0-based position, so tapping the third item, "3", sends
                // String.valueOf(2 + 1).
                mPresenter.userSetPrinterImage(filePath, sn, String.valueOf(which + 1));//1-10
            }
        }).setNegativeButton(R.string.cancel, null).show();

    }

    @Override
    public void userSetPrinterImageResult(PrinterImageResponse result, int order, int lenght, String imageName) {
        Intent data = new Intent();

        // The edit screen reads only "name" back; url, width and height travel on in the result
        // that it forwards to its own caller.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", result.getUrl());
        jsonObject.addProperty("name", imageName);
        jsonObject.addProperty("width", lenght);
        jsonObject.addProperty("height", order);
        data.putExtra("json", jsonObject.toString());

        setResult(RESULT_OK, data);
        finish();
    }

    private void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_logo_upload;
    }
}
