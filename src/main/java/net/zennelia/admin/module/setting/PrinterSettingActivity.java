/*
 * Shows the printer settings menu as a sectioned table with one row per section: printer, custom
 * functions, and a printer Wi-Fi row that appears only while the device reports one fixed SSID.
 * The row list in cellTypes is rebuilt on create, after location permission is granted, and on
 * each received RSSI broadcast. The table's data source and delegate both read that list to count,
 * draw and dispatch rows. The receiver registered in onCreate is unregistered in onDestroy.
 */
package net.zennelia.admin.module.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solriro.alivideo.video.util.L;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;

public class PrinterSettingActivity extends BaseActivity {

    /**
     * These are row kinds stored in cellTypes and matched by the data source and delegate; they
     * are not the table's view types.
     */
    private static final int PRINTER =1;
    private static final int CUSTOM_FUNCTION =2;
    private static final int PRINTER_WIFI =3;
    @BindView(R.id.gmtv_printer_setting)
    GMTableView gmtvPrinterSetting;
    /**
     * The outer list holds sections and each inner list holds rows, and every section holds
     * exactly one row kind. updateCellTypes rebuilds this same instance in place, so the data
     * source sees the new rows after the notify call.
     */
    private List<List<Integer>> cellTypes=new ArrayList<>(3);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        listenToSSIDChange();
        // On recent Android versions the connected SSID is reported only with location permission,
        // so the rows are rebuilt once it is granted. A denial leaves the list as it was built
        // without that permission.
        RxPermissionUtil.INSTANCE.requestPermission(mContext, new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                if(aBoolean){
                    updateCellTypes();
                }
            }
        },Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initview() {
        // Fills cellTypes before the data source is attached, so the first count query finds rows.
        updateCellTypes();
        gmtvPrinterSetting.setDataSource(new DataSource());
        gmtvPrinterSetting.setDelegate(new Delegate());
    }

    private void listenToSSIDChange() {
        IntentFilter filter=new IntentFilter();
        // Signal-strength changes serve as the trigger to re-check the SSID, and each broadcast
        // rebuilds the whole row list.
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        registerReceiver(ssidChangeReceiver,filter);
    }

    BroadcastReceiver ssidChangeReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("ssid change");
            updateCellTypes();
        }
    };

    private void updateCellTypes() {
        // Clearing and re-adding keeps the section order fixed: printer at 0, custom function at
        // 1, and printer Wi-Fi at 2 only on a match. For example, connected to any other network
        // gives 2 sections, and connected to the matching one gives 3.
        cellTypes.clear();
        List<Integer> printer=new ArrayList<>();
        printer.add(PRINTER);
        List<Integer> customFunction=new ArrayList<>();
        customFunction.add(CUSTOM_FUNCTION);
        cellTypes.add(printer);
        cellTypes.add(customFunction);
        // Calling equals on the constant returns false instead of throwing when no SSID is
        // available.
        if("ZenneLia".equals(AndroidUtil.getSSID(mContext))){
            List<Integer> printerWifi=new ArrayList<>();
            printerWifi.add(PRINTER_WIFI);
            cellTypes.add(printerWifi);
        }
        gmtvPrinterSetting.notifyDataSetChanged();
    }

    class DataSource extends GMTableViewDataSource{

        @Override
        public int numberOfSectionsInTableView(GMTableView gmTableView) {
            return cellTypes.size();
        }

        @Override
        public int numberOfRowsInSection(GMTableView gmTableView, int section) {
            return cellTypes.get(section).size();
        }

        @Override
        public int viewTypeForRowAtIndexPath( GMIndexPath indexPath) {
            // With the three kinds defined above, every row maps to view type 1, and type 2 is
            // reached only by some other value.
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            if(cellType == PRINTER || cellType == CUSTOM_FUNCTION || cellType == PRINTER_WIFI){
                return 1;
            }
            return 2;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath( GMTableView gmTableView, int viewType) {
            // viewType 1 inflates the type_2 cell layout and 2 the type_1 layout; any other value
            // yields null.
            switch (viewType) {
                case 1:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_printing_setting_cell_type_2,gmTableView,false));
                case 2:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_printing_setting_cell_type_1,gmTableView,false));
            }
            return null;
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell gmTableViewCell, GMIndexPath indexPath) {
            // All three kinds reuse the same title-only cell and differ only in the string placed
            // in its title view.
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case PRINTER:
                    renderTextCell(gmTableViewCell, getString(R.string.Option_printer));
                    break;
                case CUSTOM_FUNCTION:
                    renderTextCell(gmTableViewCell, getString(R.string.Option_printerCustomFunc));
                    break;
                case PRINTER_WIFI:
                    renderTextCell(gmTableViewCell, getString(R.string.Option_printerWifi));
                    break;
            }
        }

        private void renderTextCell(GMTableViewCell cell, String title){
            ((TextView) cell.findViewById(R.id.title)).setText(title);
        }

        @Override
        public String titleForHeaderInSection(GMTableView gmTableView, int section) {
            return "";
        }
    }
    class Delegate extends GMTableViewDelegate{
        @Override
        public void didSelectRowAtIndexPath( GMTableView gmTableView, GMIndexPath indexPath) {
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case PRINTER:
                    Intent intent=new Intent(PrinterSettingActivity.this, PrinterMachineActivity.class);
                    startActivity(intent);
                    break;
                case CUSTOM_FUNCTION:
                    // Foreign app builds open the PC print settings screen, and all other builds
                    // open the custom function screen.
                    if(AppTypeUtils.isForeign()) {
                        Intent intent2 = new Intent(PrinterSettingActivity.this, PrintPCSettingActivity.class);
                        startActivity(intent2);
                    }else {
                        Intent intent3 = new Intent(PrinterSettingActivity.this, PrinterCustomFunctionActivity.class);
                        startActivity(intent3);
                    }
                    break;
                case PRINTER_WIFI:
                    // Opens the printer's configuration page at a fixed local address in
                    // NWebActivity, titled with the print-setup string. This row exists only while
                    // the SSID matches.
                    Intent intent1 = NWebActivity.viewUrl(mContext,getString(R.string.Option_printSet),"http://10.10.1.1/index.html","1");
                    startActivity(intent1);
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(ssidChangeReceiver);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_setting;
    }
}
