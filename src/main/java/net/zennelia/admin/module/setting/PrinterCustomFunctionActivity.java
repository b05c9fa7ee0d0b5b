/*
 * Settings screen of printer-related switches, laid out as a sectioned GMTableView. initView
 * builds the section and row layout in cellTypes, attaches the DataSource and loads the current
 * values. Three switches come from the JSON setting of plugin 184, two from local plugin flags
 * 30001 and 30002, and one from a company preference read when the field is initialized. Toggling
 * a switch only changes an in-memory boolean. The toolbar save action sends the three plugin
 * values through the presenter; its callback writes them into the cached plugin, stores the other
 * three locally and closes the screen. One row is not a switch: it opens a shop picker.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.wansir.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterCustomFunctionPresenter;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.PluginSettingCustomFunction;
import net.zennelia.lib.core.bean.Response;

/**
 * 小票定义的设置
 */
public class PrinterCustomFunctionActivity extends MvpBaseActivity<PrinterCustomFunctionPresenter> implements PrinterCustomFunctionPresenter.PrinterCustomFunctionView {
    /**
     * This id comes from gm.android.admin.R while the others use net.zennelia.admin.R, and the
     * binding class resolves it the same way.
     */
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.gmtv_printer_setting)
    GMTableView gmtvPrinterSetting;

    /**
     * Row kind codes kept in cellTypes; renderForRowAtIndexPath switches on them, so each value
     * only has to differ from the others.
     */
    private static final int SYNCHRO_TEMPLET = 1;
    private static final int SHOW_ORDER = 2;
    private static final int SHOW_SERIAL = 3 ;
    private static final int SHOW_ORDER_MARK = 4 ;
    private static final int SHOW_ORDER_MARK_ALERT = 5 ;
    private static final int SYNC_PRINTER = 6 ;
    private static final int SHOW_LOGISTIC_ORDER_NUM = 7 ;

    private boolean synchroPriniterTempletSwitch = false;
    private boolean showOrderSwitch = false;
    private boolean showSerialSwitch = false;
    private boolean showPrintMark = false;
    private boolean showPrintMarkAlert = false;
    /**
     * Read from the company preference while the object is constructed, before onCreate; written
     * back under the same key in pluginSetPrinterFunctionResult.
     */
    private boolean showLogisticOrderNum  = PreferenceManager.getCompanyPreference().get("key_logistics_order_custom_number_switch", false); //输入自定义物流编号开关

    /**
     * One inner list per section, holding the row kind codes in display order. The section index
     * here must match the cases 0–3 in titleForHeaderInSection.
     */
    private List<List<Integer>> cellTypes = new ArrayList<>(4);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses mDKToolbar and gmtvPrinterSetting, so both must already be bound when
        // super.onCreate returns.
        initView();
    }

    private void initView() {
        //渲染视图和绑定数据
        updateCellTypes();
        setupToolBar();

        gmtvPrinterSetting.setDataSource(new DataSource());

        // If plugin 184 is absent, or its setting does not parse, these three switches keep their
        // false field defaults.
        Plugin plugin = DataManager.getInstance().getPlugin(184);
        if (plugin != null) {
            // The setting tree is turned back into a string and parsed again into
            // PluginSettingCustomFunction.
            PluginSettingCustomFunction pluginSettingCizkFunction = GsonUtils.getInstance().jsonToBean(plugin.getSetting().toString(), PluginSettingCustomFunction.class);
            if (pluginSettingCizkFunction != null) {
                synchroPriniterTempletSwitch = pluginSettingCizkFunction.isSyncModeEnable();
                showOrderSwitch = pluginSettingCizkFunction.isPayOrderShowDocEnable();
                showSerialSwitch = pluginSettingCizkFunction.isPayOrderShowPaymentId();
            }
        }

        showPrintMark = DataManager.getInstance().isLocalPluginEnable(30001);
        showPrintMarkAlert = DataManager.getInstance().isLocalPluginEnable(30002);
    }

    private void setupToolBar(){
        mDKToolbar.setTitle(getString(R.string.Option_printerCustomFunc));
        mDKToolbar.setRightText(R.string.Login_Apply_save);
        // Saving calls onSaveSwitchStatus; the screen only closes once the presenter calls
        // pluginSetPrinterFunctionResult.
        mDKToolbar.setRightTextListener(v -> onSaveSwitchStatus());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_setting;
    }

    private void updateCellTypes() {
        //添加定制化选项,此处是逻辑功能添加
        cellTypes.clear();
        List<Integer> printTemplateList = new ArrayList<>();
        printTemplateList.add(SYNCHRO_TEMPLET);
        printTemplateList.add(SYNC_PRINTER);
        List<Integer> passSerialNumList = new ArrayList<>();
        passSerialNumList.add(SHOW_ORDER);
        passSerialNumList.add(SHOW_SERIAL);
        List<Integer> printedTagList = new ArrayList<>();
        printedTagList.add(SHOW_ORDER_MARK);
        printedTagList.add(SHOW_ORDER_MARK_ALERT);

        List<Integer> printInputLogisticsNum = new ArrayList<>();
        printInputLogisticsNum.add(SHOW_LOGISTIC_ORDER_NUM);

        cellTypes.add(printTemplateList);
        cellTypes.add(passSerialNumList);
        cellTypes.add(printedTagList);
        cellTypes.add(printInputLogisticsNum);

        gmtvPrinterSetting.notifyDataSetChanged();
    }

    private void onSaveSwitchStatus() {
        // Only the three plugin-backed switches go to the server, each as 1 for on and 0 for off;
        // the other three are stored locally in the result callback.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("sync_mode",synchroPriniterTempletSwitch ? 1 : 0);
        paramsBuilder.put("pay_order_show_doc",showOrderSwitch ? 1 : 0);
        paramsBuilder.put("pay_order_show_payment_id",showSerialSwitch ? 1 : 0);
        mPresenter.pluginSetPrinterFunction(paramsBuilder.build());
    }

    @Override
    public void pluginSetPrinterFunctionResult(Response result) {
        // The response is not read here. The cached plugin's JSON is changed in place with the
        // same 1/0 values that were sent, then stored back with setPlugin.
        Plugin plugin = DataManager.getInstance().getPlugin(184);
        if (plugin != null) {
            JsonObject jsonObject = plugin.getSetting().getAsJsonObject();
            if (jsonObject != null) {
                jsonObject.addProperty("sync_mode", synchroPriniterTempletSwitch ? 1 : 0);
                jsonObject.addProperty("pay_order_show_doc", showOrderSwitch ? 1 : 0);
                jsonObject.addProperty("pay_order_show_payment_id", showSerialSwitch ? 1 : 0);
            }
            DataManager.getInstance().setPlugin(184, plugin);
        }
        // The two local flags and the logistics preference are saved only here, after the
        // presenter answers, and not in onSaveSwitchStatus.
        DataManager.getInstance().setLocalPluginEnable(30001, showPrintMark);
        DataManager.getInstance().setLocalPluginEnable(30002, showPrintMarkAlert);
        PreferenceManager.getCompanyPreference().save("key_logistics_order_custom_number_switch", showLogisticOrderNum);
        finish();
    }

    /**
     * Adapter between cellTypes and the table: the section and row counts come from the nested
     * lists, every row inflates the same cell layout, and the row's kind code decides its content.
     */
    class DataSource extends GMTableViewDataSource {
        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return cellTypes.size();
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return cellTypes.get(section).size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            // Every row uses cell_printer_custom_function, because viewTypeForRowAtIndexPath
            // always returns 1.
            return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_printer_custom_function, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            // The index path goes straight into cellTypes; for example section 1, row 1 gives
            // SHOW_SERIAL.
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case SYNCHRO_TEMPLET:
                    // Each switch listener writes the new state into its field; nothing is sent or
                    // stored until the toolbar save.
                    renderSwitchCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Print_shareTemplateForSync), synchroPriniterTempletSwitch, (buttonView, isChecked) -> {
                        synchroPriniterTempletSwitch = isChecked;
                        if (!synchroPriniterTempletSwitch) {
                            synchroPriniterTempletSwitch = false;
                        }
                    });
                    break;
                case SHOW_ORDER:
                    renderSwitchCell(cell, getString(R.string.Print_verificationForCashier), showOrderSwitch, (compoundButton, isChecked) -> {
                        showOrderSwitch = isChecked;
                        if(!showOrderSwitch){
                            showOrderSwitch = false;
                        }
                    });
                    break;
                case SHOW_SERIAL:
                    renderSwitchCell(cell, getString(R.string.Print_serialNumberForCashier), showSerialSwitch, (compoundButton, isChecked) -> {
                        showSerialSwitch = isChecked;
                        if(!showSerialSwitch){
                            showSerialSwitch = false;
                        }
                    });
                    break;
                case SHOW_ORDER_MARK:
                    renderSwitchCell(cell, getString(R.string.Print_orderListShowTagPCF), showPrintMark, (compoundButton, isChecked) -> {
                        showPrintMark = isChecked;
                        if(!showPrintMark){
                            showPrintMark = false;
                        }
                    });
                    break;
                case SHOW_ORDER_MARK_ALERT:
                    renderSwitchCell(cell, getString(R.string.Print_showPrintedTagPCF), showPrintMarkAlert, (compoundButton, isChecked) -> {
                        showPrintMarkAlert = isChecked;
                        if(!showPrintMarkAlert){
                            showPrintMarkAlert = false;
                        }
                    });
                    break;
                case SHOW_LOGISTIC_ORDER_NUM:
                    renderSwitchCell(cell, getString(R.string.logistics_order_inputNum), showLogisticOrderNum, (compoundButton, isChecked) -> {
                        showLogisticOrderNum = isChecked;
                    });
                    break;
                case SYNC_PRINTER:
                    // The same cell layout serves as a navigation row: the switch is hidden, the
                    // arrow is shown and the whole row takes clicks.
                    TextView tvTitle = (TextView) cell.findViewById(R.id.title);
                    SwitchCompat cellSwitch = (SwitchCompat) cell.findViewById(R.id.switcher);
                    IconTextView arrow = (IconTextView) cell.findViewById(R.id.arrow);
                    RelativeLayout relativeLayout = (RelativeLayout) cell.findViewById(R.id.root_layout);
                    tvTitle.setText(R.string.Print_shipping_only_sync);
                    cellSwitch.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens ShopSelectActivity with the action "sync.shipping.only"; this
                            // screen stays open underneath it.
                            Intent intent = new Intent(PrinterCustomFunctionActivity.this, ShopSelectActivity.class);
                            intent.setAction("sync.shipping.only");
                            startActivity(intent);
                        }
                    });

                    break;
                default:
            }
        }

        /**
         * Sets the title and the checked state, then attaches the listener. Because setChecked
         * runs first, the new listener is not told about the initial state.
         */
        private void renderSwitchCell(GMTableViewCell cell, String title, boolean isChecked, CompoundButton.OnCheckedChangeListener listener) {
            TextView tvTitle = (TextView) cell.findViewById(R.id.title);
            SwitchCompat cellSwitch = (SwitchCompat) cell.findViewById(R.id.switcher);
            tvTitle.setText(title);
            cellSwitch.setChecked(isChecked);
            cellSwitch.setOnCheckedChangeListener(listener);
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // The headers follow the section order built in updateCellTypes; any section index
            // above 3 gets an empty title.
            String title = "";
            switch (section) {
                case 0:
                    title = getString(R.string.Option_realTimePrinter);
                    break;
                case 1:
                    title = getString(R.string.Side_cashOrder);
                    break;
                case 2:
                    title = getString(R.string.Print_printedTag);
                    break;
                case 3:
                    title = getString(R.string.logistics_order);
                    break;
                default:
            }
            return title;
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return 1;
        }
    }

}
