/*
 * Screen for editing a customer pricing configuration. onCreate attaches the table's data source
 * and delegate and asks the presenter for the current config. pluginGetGoodsPriceConfigResult
 * builds four history settings and the switch flags, and updateCellTypes turns those flags into a
 * three-section row layout that DataSource renders. Taps in Delegate flip flags or open the detail
 * and discount screens. Those screens report back through an RxBus return event and through
 * onActivityResult, and both update the same fields. The toolbar's save action posts every value
 * as a flat parameter map through the presenter, and userStartUpResult closes the screen.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.wansir.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity;
import net.zennelia.admin.module.setting.presenter.CustomerPriceSettingPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerPriceSetting;
import net.zennelia.lib.core.bean.GoodsPriceConfigResponse;
import net.zennelia.lib.core.bean.StartupResponse;

public class CustomerPriceSettingActivity extends MvpBaseActivity<CustomerPriceSettingPresenter> implements CustomerPriceSettingPresenter.CustomerPriceSettingView {

    /**
     * Row kinds stored in cellTypes; viewTypeForRowAtIndexPath maps each one to a layout, and
     * renderForRowAtIndexPath and didSelectRowAtIndexPath map it to its content and tap action.
     */
    private static final int CUSTOMER_PRICE = 1;
    private static final int CUSTOMER_DISCOUNT = 2;
    private static final int DISCOUNT_SETTING = 3;
    private static final int HISTORY_PRICE_PRIORITY = 4;
    private static final int HISTORY_PRICE = 5;
    private static final int HISTORY_DISCOUNT = 6;
    private static final int HISTORY_PURCHASE_PRICE = 7;
    private static final int HISTORY_PURCHASE_DISCOUNT = 8;
    private static final int HISTORY_PRICE_DISCOUNT_ON = 9;
    private static final int HISTORY_PRICE_DISCOUNT_OFF =10;

    /**
     * The toolbar id comes from gm.android.admin.R, while the other two ids come from this
     * package's R.
     */
    @BindView(gm.android.admin.R.id.dk_toolbar) DKToolbar mDKToolbar;
    @BindView(R.id.tableview) GMTableView tableview;
    @BindView(R.id.tv_add_desc) TextView addDescTextView;

    /**
     * Outer index is the table section and inner index is the row, holding one row-kind constant
     * per row. It stays empty until the config arrives, so the table shows no sections before
     * then.
     */
    private List<List<Integer>> cellTypes = new ArrayList<>(3);

    /**
     * The switches mirror server fields that use 1 for on. historyPriceSwitch starts true, so it
     * is only a default until the config loads.
     */
    private boolean customerPriceSwitch = false;
    private boolean customerDiscountSwitch = false;
    private boolean historyPriceSwitch = true;
    private boolean sameDiscount = false;
    /**
     * Comes from the server's sale field or from the discount screen, and may be null if the
     * server sends none. On save it is sent as JSON.
     */
    private List<BigDecimal> discounts;
    /**
     * True only while a row is being rendered. updateCellTypes reads it so that it does not call
     * notifyDataSetChanged from inside a render pass.
     */
    private boolean onBindView = false;
    /**
     * These four objects are also the elements of settings, so edits matched through settings show
     * up in these fields and in the save parameters.
     */
    private CustomerPriceSetting  historyPrice;
    private CustomerPriceSetting  historyDiscount;
    private CustomerPriceSetting  historyPurchasePrice;
    private CustomerPriceSetting  historyPurchaseDiscount;
    /**
     * Null until the config loads. onSaveClick and onReceiveEvent both check it, so neither does
     * anything before the load.
     */
    private ArrayList<CustomerPriceSetting> settings;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        receiveEvent();
        // The data source and delegate are attached before the config request is made, so the
        // result can refresh the table as soon as it arrives.
        tableview.setDataSource(new DataSource());
        tableview.setDelegate(new Delegate());
        // The subscription is added to getSubscriptions and is disposed with the activity's other
        // subscriptions. An empty description URL shows a data-error toast instead of opening the
        // web page.
        getSubscriptions().add(RxView.clicks(addDescTextView).subscribe(o -> {
            String url = DataManager.getInstance().getEnvironment().getWebUrl().getPriceDescription().getUrl();
            if (!TextUtils.isEmpty(url)) {
                startActivity(NWebActivity.viewUrl(CustomerPriceSettingActivity.this, "", url, "2"));
            } else {
                toast(getString(R.string.data_error));
            }
        }));
        // The result comes back in pluginGetGoodsPriceConfigResult.
        mPresenter.pluginGetGoodsPriceConfig();
    }

    private void initToolbar() {
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * The settings objects are built first, then each int flag is compared with 1, so any other
     * value counts as off. For example, abcd_sale = 2 gives customerDiscountSwitch false.
     * updateCellTypes then rebuilds the rows and refreshes the table.
     */
    @Override public void pluginGetGoodsPriceConfigResult(GoodsPriceConfigResponse response) {
        initCustomerPriceSetting(response.getResult());
        customerPriceSwitch = response.getResult().abcd_price == 1;
        customerDiscountSwitch = response.getResult().abcd_sale == 1;
        historyPriceSwitch = response.getResult().use_history == 1;
        sameDiscount = response.getResult().same_sale == 1;
        discounts = response.getResult().sale;
        updateCellTypes();
    }

    private void initCustomerPriceSetting(GoodsPriceConfigResponse.Result result) {
         // Each setting holds its enable switch, its follow property and its localized name. The
         // name is later used to match the returned event and to pick a price or discount label in
         // getStatues.
         historyPrice = new CustomerPriceSetting(result.switch_history_price, result.history_price_follow,
                 ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice));
         historyDiscount = new CustomerPriceSetting(result.switch_history_sale, result.history_sale_follow,
                 ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount));
         historyPurchasePrice = new CustomerPriceSetting(result.switch_history_price_in, result.history_price_in_follow,
                 ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchasePrice));
         historyPurchaseDiscount = new CustomerPriceSetting(result.switch_history_sale_in, result.history_sale_in_follow,
                 ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchaseDiscount));
         // A fresh list replaces the previous one, so a reload swaps out all four objects
         // together.
         settings = new ArrayList<>();
         settings.add(historyPrice);
         settings.add(historyDiscount);
         settings.add(historyPurchasePrice);
         settings.add(historyPurchaseDiscount);
    }

    @Override protected void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        // follow type changed on the detail setting page
        if (code == Event.EVENT_CUSTOMER_PRICE_SETTING_RETURN){
            CustomerPriceSetting setting = (CustomerPriceSetting) event.getData();
            if (setting != null && settings != null){
               for (CustomerPriceSetting select: settings){
                   if (select.getName().equals(setting.getName())){
                       select.setProperty(setting.getProperty());
                       select.setEnable(setting.getEnable() ? 1 : 0);
                       tableview.notifyDataSetChanged();
                   }
               }
            }
        }
    }

    /**
     * 保存设置
     */
    public void onSaveClick() {
        // Nothing is sent until the config has loaded, because the four history settings are null
        // until pluginGetGoodsPriceConfigResult runs. Every flag is sent as the string "1" or "0",
        // and follow values are sent as the raw property text.
        if (settings == null) return;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("abcd_price", customerPriceSwitch ? "1" : "0");
        builder.put("abcd_sale", customerDiscountSwitch ? "1" : "0");
        builder.put("switch_history_price", historyPrice.getEnable() ? "1" : "0");
        builder.put("switch_history_sale", historyDiscount.getEnable() ? "1" : "0");
        builder.put("switch_history_price_in", historyPurchasePrice.getEnable() ? "1" : "0");
        builder.put("switch_history_sale_in", historyPurchaseDiscount.getEnable() ? "1" : "0");
        builder.put("same_sale", sameDiscount ? "1" : "0");
        builder.put("history_price_follow", historyPrice.getProperty());
        builder.put("history_sale_follow", historyDiscount.getProperty());
        builder.put("history_price_in_follow", historyPurchasePrice.getProperty());
        builder.put("history_sale_in_follow", historyPurchaseDiscount.getProperty());
        // The discount list is serialized with the shared Gson instance rather than sent as
        // separate fields.
        builder.put("sale", SimpleGson.getInstance().toJson(discounts));
        builder.put("use_history", historyPriceSwitch ? "1" : "0");
        // The presenter sends the request; this screen closes when userStartUpResult is called.
        mPresenter.pluginSetGoodsPriceConfig(builder.build());
    }

    @Override public void userStartUpResult(StartupResponse startupResponse) {
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the discount screen's OK result is handled, and data is read without a null check.
        // The table is not refreshed here because no rendered cell shows the discounts or
        // sameDiscount.
        if (resultCode == RESULT_OK && requestCode == Request.DISCOUNTS) {
            List<BigDecimal> tempDiscounts = new ArrayList<>();
            List<BigDecimal> tempDiscounts2 = (List<BigDecimal>) data.getSerializableExtra("discounts");

            // 国际版需要将接口数据转换
            if (AppTypeUtils.isForeign()) {
                // For example, a returned 0.2 is stored as 1 - 0.2 = 0.8.
                for (BigDecimal discount : tempDiscounts2) {
                    // 处理国际版折扣
                    tempDiscounts.add(BigDecimal.ONE.subtract(discount));
                }
            } else {
                tempDiscounts.addAll(tempDiscounts2);
            }

            discounts = tempDiscounts;
            // A missing extra counts as false.
            sameDiscount = data.getBooleanExtra("same.discounts", false);
        }
    }

    /**
     * Section 0 holds the price and discount switches, plus the discount-setting row only while
     * customerDiscountSwitch is on. Section 1 holds the four history rows, and section 2 holds the
     * on/off pair. For example, with the discount switch on, section 0 has 3 rows; with it off, it
     * has 2.
     */
    private void updateCellTypes() {
        cellTypes.clear();
        List<Integer> row1 = new ArrayList<>(3);
        row1.add(CUSTOMER_PRICE);
        row1.add(CUSTOMER_DISCOUNT);
        if (customerDiscountSwitch) row1.add(DISCOUNT_SETTING);

        List<Integer> row2 = new ArrayList<>(4);
        row2.add(HISTORY_PRICE);
        row2.add(HISTORY_DISCOUNT);
        row2.add(HISTORY_PURCHASE_PRICE);
        row2.add(HISTORY_PURCHASE_DISCOUNT);

        List<Integer> row3 = new ArrayList<>(2);
        row3.add(HISTORY_PRICE_DISCOUNT_ON);
        row3.add(HISTORY_PRICE_DISCOUNT_OFF);

        cellTypes.add(row1);
        cellTypes.add(row2);
        cellTypes.add(row3);

        // Skipped during a render pass; a normal call refreshes the whole table.
        if (!onBindView) {
            tableview.notifyDataSetChanged();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_customer_price_setting;
    }
    /**
     * Answers every table query from cellTypes, so the table's shape always follows the last
     * updateCellTypes call.
     */
    class DataSource extends GMTableViewDataSource {

        @Override public int numberOfSectionsInTableView(GMTableView tableView) {
            return cellTypes.size();
        }

        @Override public int numberOfRowsInSection(GMTableView tableView, int section) {
            return cellTypes.get(section).size();
        }

        /**
         * The view types are 1 for a title with a check mark, 2 for the discount-setting layout, 3
         * for a title with a value text, and 4 for cell_type_1. An unlisted kind, such as the two
         * section-2 rows, falls back to 1.
         */
        @Override public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case CUSTOMER_PRICE:
                case CUSTOMER_DISCOUNT:
                    return 1;
                case DISCOUNT_SETTING:
                    return 2;
                case HISTORY_PRICE:
                case HISTORY_DISCOUNT:
                case HISTORY_PURCHASE_PRICE:
                case HISTORY_PURCHASE_DISCOUNT:
                    return 3;
                case HISTORY_PRICE_PRIORITY:
                    return 4;
                default:
                    return 1;
            }
        }

        /**
         * Inflates a new cell for view types 1 to 4; any other value returns null.
         */
        @Override public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            GMTableViewCell cell = null;
            switch (viewType) {
                case 1:
                    cell = new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_3, tableView, false));
                    break;
                case 2:
                    cell = new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_customer_price_discount_setting, tableView, false));
                    break;
                case 3:
                    cell = new GMTableViewCell(getLayoutInflater().inflate(R.layout.item_simple_list_6, tableView, false));
                    break;
                case 4:
                    cell = new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_1, tableView, false));
                    break;
            }
            return cell;
        }

        @Override public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            // The flag wraps the whole switch so that anything called while filling the cell does
            // not trigger a table refresh.
            onBindView = true;
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case CUSTOMER_PRICE:
                    renderCheckedCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_clientPrice), customerPriceSwitch);
                    break;
                case CUSTOMER_DISCOUNT:
                    renderCheckedCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_clientDiscount), customerDiscountSwitch);
                    break;
                case HISTORY_PRICE:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice), getStatues(historyPrice));
                    break;
                case HISTORY_DISCOUNT:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount), getStatues(historyDiscount));
                    break;
                case HISTORY_PURCHASE_PRICE:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchasePrice), getStatues(historyPurchasePrice));
                    break;
                case HISTORY_PURCHASE_DISCOUNT:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchaseDiscount), getStatues(historyPurchaseDiscount));
                    break;
                case HISTORY_PRICE_DISCOUNT_ON:
                    // The two section-2 rows show opposite checks from the same flag, so exactly
                    // one of them is checked.
                    renderCheckedCell(cell, getResources().getString(R.string.history_price_used_default), historyPriceSwitch);
                    break;
                case HISTORY_PRICE_DISCOUNT_OFF:
                    renderCheckedCell(cell, getResources().getString(R.string.history_price_not_used_default), !historyPriceSwitch);
                    break;
            }
            onBindView = false;
        }

        private void renderCheckedCell(GMTableViewCell cell, String title, boolean checked) {
            TextView tvTitle = cell.findViewById(R.id.title);
            ImageView ivCheck = cell.findViewById(R.id.checkbox);
            tvTitle.setText(title);
            // Clearing the drawable when unchecked also removes a check left over from an earlier
            // use of the cell.
            ivCheck.setImageDrawable(checked ? getResources().getDrawable(R.mipmap.checked_blue) : null);
        }

        /**
         * Returns the Closed text when the setting is null, has an empty property or is disabled.
         * Otherwise "goods" or "sku" picks the follow label, and the name decides between the
         * price and discount label: it gets the price label if it contains the lowercased
         * localized Price text. For example, property "sku" with a name containing that text gives
         * the historyPrice followSku label. Any other property gives Closed.
         */
        private String getStatues(CustomerPriceSetting setting){
            if (setting == null || TextUtils.isEmpty(setting.getProperty()) ||!setting.getEnable()){
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Closed);
            }
            switch (setting.getProperty()){
                case "goods":
                    if (setting.getName().contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.Price).toLowerCase())){
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice_followGoods);
                    }else {
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount_followGoods);
                    }
                case "sku":
                    if (setting.getName().contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.Price).toLowerCase())){
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice_followSku);
                    }else {
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount_followSku);
                    }
                default:
                    return ConstantKeyManager.INSTANCE.getKeyText(R.string.Closed);
            }
        }

        /**
         * The arrow icon is hidden and the value text is forced visible, showing the status text
         * in place of the icon.
         */
        private void renderClickCell(GMTableViewCell cell, String title, String value) {
            TextView tvTitle = cell.findViewById(R.id.title);
            TextView tvValue = cell.findViewById(R.id.value);
            ((IconTextView) cell.findViewById(R.id.icon)).setVisibility(View.GONE);
            tvTitle.setText(title);
            tvValue.setVisibility(View.VISIBLE);
            tvValue.setText(value);
        }

        private void renderSwitchCell(GMTableViewCell cell, String title, boolean checked, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            TextView tvTitle = cell.findViewById(R.id.title);
            SwitchCompat tvSwitch = cell.findViewById(R.id.switcher);
            tvTitle.setText(title);
            tvSwitch.setChecked(checked);
            tvSwitch.setOnCheckedChangeListener(checkedChangeListener);
        }

        /**
         * Section 1 gets an empty header, section 2 gets the history-price tip, and other sections
         * get null.
         */
        @Override public String titleForHeaderInSection(GMTableView tableView, int section) {
            if (section == 1) return "";
            if (section == 2) return ConstantKeyManager.INSTANCE.getKeyText(R.string.history_price_limit_tips);
            return null;
        }

    }

    /**
     * Handles row taps. Each row kind either flips a flag and rebuilds the rows, or opens another
     * screen.
     */
    class Delegate extends GMTableViewDelegate {

        @Override public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath selectedIndexPath) {
            int cellType = cellTypes.get(selectedIndexPath.section).get(selectedIndexPath.row);
            switch (cellType) {
                // The price and discount switches exclude each other. Tapping one flips it and
                // clears the other. For example, with the discount switch on, tapping the price
                // row turns price on and discount off, and the discount-setting row disappears
                // from section 0.
                case CUSTOMER_PRICE:
                    customerPriceSwitch = !customerPriceSwitch;
                    customerDiscountSwitch = false;
                    updateCellTypes();
                    break;
                case CUSTOMER_DISCOUNT:
                    customerDiscountSwitch = !customerDiscountSwitch;
                    customerPriceSwitch = false;
                    updateCellTypes();
                    break;
                case DISCOUNT_SETTING:
                    Intent intent = new Intent(CustomerPriceSettingActivity.this, DiscountSettingActivity.class);
                    // The list is copied into an ArrayList so it can travel as a Serializable
                    // extra; null stays null.
                    intent.putExtra("discounts", discounts == null ? null : new ArrayList<>(discounts));
                    intent.putExtra("same.discounts", sameDiscount);
                    startActivityForResult(intent, Request.DISCOUNTS);
                    break;
                case HISTORY_PRICE:
                    // The detail screen is started, then the chosen setting is posted as a sticky
                    // event under the outgoing event code. Edits come back under
                    // EVENT_CUSTOMER_PRICE_SETTING_RETURN in onReceiveEvent.
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyPrice));
                    break;
                case HISTORY_DISCOUNT:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyDiscount));
                    break;
                case HISTORY_PURCHASE_PRICE:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyPurchasePrice));
                    break;
                case HISTORY_PURCHASE_DISCOUNT:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyPurchaseDiscount));
                    break;
                case HISTORY_PRICE_DISCOUNT_ON:
                // Both rows flip the same flag, so tapping the already-checked row also switches
                // it. For example, tapping the "used" row while it is on turns history pricing
                // off.
                case HISTORY_PRICE_DISCOUNT_OFF:
                    historyPriceSwitch = !historyPriceSwitch;
                    updateCellTypes();
                    break;
            }
        }
    }
}
