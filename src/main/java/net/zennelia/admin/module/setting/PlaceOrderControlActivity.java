/*
 * Lets a user edit the order-control settings kept in the setting JSON of the plugin with id 189,
 * shown as a sectioned table of switches and input rows. onCreate reads that JSON into boolean and
 * BigDecimal fields, where -1 for a limit means the limit is off (null field, switch off), and
 * then updateCellTypes turns the fields into the row layout that DataSource renders. Switch
 * listeners write straight to the fields and rebuild or refresh the table, and Delegate opens
 * numeric input dialogs that fill the two limits. onSaveClick sends the fields to the presenter,
 * and pluginSetOrderControlResult copies the same values into the cached plugin and closes the
 * screen.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import gm.android.admin.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.setting.presenter.PlaceOrderControlPresenter;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Response;

public class PlaceOrderControlActivity extends MvpBaseActivity<PlaceOrderControlPresenter> implements
        PlaceOrderControlPresenter.PlaceOrderControlView {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    private boolean orderControlSwitch = false;
    private boolean lowStockSwitch = false;
    /**
     * Null means no stock limit. onCreate derives lowStockSwitch from exactly this null check, but
     * later the switch can be on while this is still null, until a value is confirmed in the input
     * dialog.
     */
    private BigDecimal stockLowerLimit;
    private boolean debtSwitch = false;
    private boolean forbidOrderSwitch = false;
    private boolean belowPurchaseSwitch;
    /**
     * Null means no debt limit; it pairs with debtSwitch in the same way that stockLowerLimit
     * pairs with lowStockSwitch.
     */
    private BigDecimal debtUpperLimit;
    /**
     * Set in onCreate and used by the input dialogs to raise the soft keyboard.
     */
    private InputMethodManager imm;

    /**
     * One value per table row. viewTypeForRowAtIndexPath maps the two Enter values to the input
     * layout and every other value to the switch layout.
     */
    enum CellType {
        OrderControlSwitch,      //开单管理
        LowStockSwitch,         //跟随库存
        LowStockEnter,          //库存数量
        DebtSwitch,             //欠款
        DebtEnter,              //欠款金额
        BelowPurchaseSwitch,    // 低于进价
        ForbidOrder             //禁止下单
    }

    @BindView(net.zennelia.admin.R.id.tableview)
    GMTableView tableview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The table has no rows until updateCellTypes fills cellTypes at the end of onCreate,
        // because cellTypes starts empty.
        tableview.setDataSource(new DataSource());
        tableview.setDelegate(new Delegate());
        // The saved settings are read once here; after that the fields hold the editing state
        // until save.
        Plugin plugin = DataManager.getInstance().getPlugin(189);
        //初始化数据
        JsonObject or = plugin.getSetting().getAsJsonObject();
        // Flags are stored as 1 or 0. Gson's getAsInt also accepts the string form "1" that
        // pluginSetOrderControlResult writes back.
        orderControlSwitch = or.get("order_control").getAsInt() == 1;
        forbidOrderSwitch = or.get("forbid_order").getAsInt() == 1;
        belowPurchaseSwitch = (or.get("below_price_in").getAsInt() == 1);
        // -1 is the "no limit" marker. It stays in place when the key holds an empty string, so ""
        // ends as a null limit.
        BigDecimal goods_warehouse_num = BigDecimal.valueOf(-1);
        String realGoodsWareNum = or.get("goods_warehouse_num").getAsString();
        if (realGoodsWareNum != null && !TextUtils.isEmpty(realGoodsWareNum)) {
            goods_warehouse_num = BigDecimal.valueOf(Double.parseDouble(realGoodsWareNum));
        }
        // A parsed value equal to -1 is treated the same as an empty one.
        stockLowerLimit = BigDecimalUtils.equals(goods_warehouse_num, BigDecimal.valueOf(-1)) ? null : goods_warehouse_num;
        lowStockSwitch = stockLowerLimit != null;
        BigDecimal total_debt = BigDecimal.valueOf(-1);
        // This key may be absent, unlike goods_warehouse_num. When it is absent, -1 is kept and
        // the debt limit is off.
        if (or.get("total_debt") != null) {
            total_debt = or.get("total_debt").getAsBigDecimal();
        }

        // This is BigDecimal.compareTo, which ignores scale, so -1 in any scale is treated as
        // "off".
        debtUpperLimit = total_debt.compareTo(BigDecimal.valueOf(-1)) == 0 ? null : total_debt;
        debtSwitch = debtUpperLimit != null;
        // Must run last, because it builds the rows from the switch fields just set and notifies
        // the table.
        updateCellTypes();
    }

    private void initToolbar() {
        // The toolbar's right-hand text acts as the save button.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }


    public void onSaveClick() {
        // Only one missing limit is reported per tap, and the stock check wins when both are
        // missing. A switch can be on with a null limit when the user turned it on and then
        // cancelled the input dialog or left it blank.
        if (lowStockSwitch && stockLowerLimit == null) {
            toast(getString(net.zennelia.admin.R.string.Option_enterStockNumber));
            return;
        } else if (debtSwitch && debtUpperLimit == null) {
            toast(getString(net.zennelia.admin.R.string.Option_enterArrearsNumber));
            return;
        }
        // Limits go out as strings, or "-1" when their switch is off. The stock limit is formatted
        // with the quantity precision, and the debt limit in plain notation, so a value of 1E+3 is
        // sent as "1000".
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("order_control", orderControlSwitch ? "1" : "0");
        builder.put("forbid_order", forbidOrderSwitch ? "1" : "0");
        builder.put("goods_warehouse_num", lowStockSwitch ? PrecisionStrategyHelper.bigDecimalToString(stockLowerLimit, PrecisionAndStrategy.getQUANTITY(), false) : "-1");
        builder.put("total_debt", debtSwitch ? debtUpperLimit.toPlainString() : "-1");
        builder.put("below_price_in", belowPurchaseSwitch ? "1" : "0");
        // The presenter answers through pluginSetOrderControlResult.
        mPresenter.pluginSetOrderControl(builder.build());
    }

    @Override
    public void pluginSetOrderControlResult(Response result) {
        // The cached setting gets the activity's current fields, not anything read from result. It
        // uses the same strings and "-1" markers as the request, so onCreate can read them back on
        // the next visit.
        Plugin plugin = DataManager.getInstance().getPlugin(189);
        JsonObject json = plugin.getSetting().getAsJsonObject();
        json.addProperty("order_control", orderControlSwitch ? "1" : "0");
        json.addProperty("forbid_order", forbidOrderSwitch ? "1" : "0");
        json.addProperty("goods_warehouse_num", lowStockSwitch ? PrecisionStrategyHelper.bigDecimalToString(stockLowerLimit, PrecisionAndStrategy.getQUANTITY(), false) : "-1");
        json.addProperty("total_debt", debtSwitch ? debtUpperLimit.toPlainString() : "-1");
        json.addProperty("below_price_in", belowPurchaseSwitch ? "1" : "0");
        plugin.setSetting(json);
        DataManager.getInstance().setPlugin(189, plugin);
        // The screen closes only after the presenter has reported back.
        finish();
    }

    /**
     * Sections of rows, rebuilt in full by updateCellTypes. DataSource and Delegate index it by
     * section and row, so a row position is only valid against the current build.
     */
    List<List<CellType>> cellTypes = new ArrayList(3);

    /**
     * Section 1 holds the toggles, and each limit's input row sits just after its switch only
     * while that switch is on. With both switches on, rows 0 to 4 are LowStockSwitch,
     * LowStockEnter, DebtSwitch, DebtEnter and BelowPurchaseSwitch; with the stock switch off,
     * DebtEnter moves to row 2.
     */
    private void updateCellTypes() {
        cellTypes.clear();

        cellTypes.add(Arrays.asList(CellType.OrderControlSwitch));

        List<CellType> secondSection = new ArrayList(5);
        secondSection.add(CellType.LowStockSwitch);
        if (lowStockSwitch) {
            secondSection.add(CellType.LowStockEnter);
        }
        secondSection.add(CellType.DebtSwitch);
        if (debtSwitch) {
            secondSection.add(CellType.DebtEnter);
        }
        secondSection.add(CellType.BelowPurchaseSwitch);
        cellTypes.add(secondSection);

        cellTypes.add(Arrays.asList(CellType.ForbidOrder));

        // Row counts change with the switches, so the table is refreshed after every rebuild.
        tableview.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_place_order_control;
    }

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
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            CellType type = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (type) {
                case OrderControlSwitch:
                case LowStockSwitch:
                case BelowPurchaseSwitch:
                case DebtSwitch:
                    // ForbidOrder has no case of its own and reaches the default branch, so it
                    // also gets the switch layout.
                    return 1;
                case LowStockEnter:
                case DebtEnter:
                    return 2;
                default:
                    return 1;
            }
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            // View type 1 inflates the layout with title, sub_title and switcher used by
            // renderSwitchCell. Any other value inflates the layout with title and value used by
            // renderEnterCell.
            if (viewType == 1) {
                //switch
                return new GMTableViewCell(getLayoutInflater().inflate(net.zennelia.admin.R.layout.cell_type_1, tableView, false));
            }
            //enter、input
            return new GMTableViewCell(getLayoutInflater().inflate(net.zennelia.admin.R.layout.cell_type_2, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            CellType type = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (type) {
                case OrderControlSwitch:
                    // The master switch is always enabled. Every other switch passes
                    // orderControlSwitch as its enabled flag, so those switches are greyed out
                    // while the master switch is off.
                    renderSwitchCell(cell,
                            getString(net.zennelia.admin.R.string.Option_billingManage),
                            null,
                            orderControlSwitch,
                            true,
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    orderControlSwitch = isChecked;
                                    // Only the enabled states change here, not the row layout, so
                                    // a refresh is enough without rebuilding cellTypes.
                                    tableview.notifyDataSetChanged();
                                }
                            });
                    break;
                case LowStockSwitch:
                    renderSwitchCell(cell,
                            getString(net.zennelia.admin.R.string.Option_followStock),
                            getString(net.zennelia.admin.R.string.Option_LessOrEqualStock),
                            lowStockSwitch,
                            orderControlSwitch,
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    lowStockSwitch = isChecked;
                                    // The rebuild has to come first, so that LowStockEnter exists
                                    // at section 1, row 1 before the delegate opens the input
                                    // dialog for that row.
                                    updateCellTypes();
                                    if (isChecked) {
                                        tableview.getDelegate().didSelectRowAtIndexPath(tableview, GMIndexPath.indexPathForRowInSection(1, 1));
                                    }
                                }
                            });
                    break;
                case BelowPurchaseSwitch:
                    renderSwitchCell(cell,
                            getString(net.zennelia.admin.R.string.doc_control_title_purchase_price),
                            getString(net.zennelia.admin.R.string.doc_control_purchase_price_desc),
                            belowPurchaseSwitch,
                            orderControlSwitch,
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    belowPurchaseSwitch = isChecked;
                                    // The layout doesn't depend on this flag; the rebuild only
                                    // refreshes the table.
                                    updateCellTypes();
                                }
                            });
                    break;
                case LowStockEnter:
                    renderEnterCell(cell,
                            getString(net.zennelia.admin.R.string.input_stock_amount),
                            String.format("%s", stockLowerLimit != null ? PrecisionStrategyHelper.bigDecimalToString(stockLowerLimit, PrecisionAndStrategy.getQUANTITY(), false) : ""));
                    break;
                case DebtSwitch:
                    renderSwitchCell(cell,
                            getString(net.zennelia.admin.R.string.Option_beyondArrears),
                            getString(net.zennelia.admin.R.string.Option_beyondArrearsDes),
                            debtSwitch,
                            orderControlSwitch,
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    debtSwitch = isChecked;
                                    updateCellTypes();
                                    if (isChecked) {
                                        // Opens the dialog for DebtEnter, which sits right after
                                        // DebtSwitch in section 1: row 3 when the stock input row
                                        // is shown above it, otherwise row 2.
                                        tableview.getDelegate().didSelectRowAtIndexPath(tableview, GMIndexPath.indexPathForRowInSection(lowStockSwitch ? 3 : 2, 1));
                                    }
                                }
                            });
                    break;
                case DebtEnter:
                    renderEnterCell(cell,
                            getString(net.zennelia.admin.R.string.Option_enterArrearsNumber),
                            String.format("%s", debtUpperLimit != null ? PrecisionStrategyHelper.bigDecimalToString(debtUpperLimit, PrecisionAndStrategy.getPRICE()) : ""));
                    break;
                case ForbidOrder:
                    renderSwitchCell(cell,
                            getString(net.zennelia.admin.R.string.Option_whetherProhibitOrder),
                            null,
                            forbidOrderSwitch,
                            orderControlSwitch,
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Neither rows nor headers depend on this flag, so no refresh
                                    // follows.
                                    forbidOrderSwitch = isChecked;
                                }
                            });
                    break;
            }
        }

        private void renderSwitchCell(GMTableViewCell cell,
                                      String title,
                                      String subTitle,
                                      boolean switcherChecked,
                                      boolean switchEnable,
                                      CompoundButton.OnCheckedChangeListener listener) {
            TextView titleView = (TextView) cell.findViewById(net.zennelia.admin.R.id.title);
            TextView subTitleView = (TextView) cell.findViewById(net.zennelia.admin.R.id.sub_title);
            SwitchCompat switcher = (SwitchCompat) cell.findViewById(net.zennelia.admin.R.id.switcher);
            // Cells are reused, so the old listener is removed before setChecked. Otherwise,
            // setting the state for this row would fire the listener of the row the cell last
            // showed and change the wrong field.
            switcher.setOnCheckedChangeListener(null);
            titleView.setText(title);
            subTitleView.setText(subTitle);
            // A null subtitle hides the line instead of leaving an empty gap.
            subTitleView.setVisibility(subTitle == null ? View.GONE : View.VISIBLE);
            switcher.setChecked(switcherChecked);
            switcher.setEnabled(switchEnable);
            switcher.setOnCheckedChangeListener(listener);
        }

        private void renderEnterCell(GMTableViewCell cell,
                                     String title,
                                     String value) {
            TextView titleView = (TextView) cell.findViewById(net.zennelia.admin.R.id.title);
            TextView valueView = (TextView) cell.findViewById(net.zennelia.admin.R.id.value);
            titleView.setText(title);
            // A null value shows as empty text.
            valueView.setText(value == null ? "" : value);
        }

        @Override
        public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
            switch (section) {
                case 0:
                    return getString(net.zennelia.admin.R.string.Option_billingControllerAlert);
                case 1:
                    return getString(net.zennelia.admin.R.string.Option_billControl);
                case 2:
                    // With the debt limit on, the section 2 header becomes the debt note, a blank
                    // line, then the question. style0 is applied only to the note's characters,
                    // from 0 to desc.length().
                    String question = getString(net.zennelia.admin.R.string.Option_banPlaceOrderDes);
                    if (debtSwitch) {
                        String desc = getString(net.zennelia.admin.R.string.Option_inputArrearsDes);

                        SpannableString spannableString = new SpannableString(desc+"\n\n"+question);
                        TextAppearanceSpan textSpan = new TextAppearanceSpan(mContext, net.zennelia.admin.R.style.style0);

                        spannableString.setSpan(textSpan, 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        return spannableString;
                    }
                    return question;
                default:
                    return null;
            }
        }
    }

    class Delegate extends GMTableViewDelegate {

        @Override
        public void didSelectRowAtIndexPath(final GMTableView tableView, GMIndexPath indexPath) {
            CellType cellType = cellTypes.get(indexPath.section).get(indexPath.row);

            // Only the two input rows respond to taps; taps on switch rows do nothing here.
            if (cellType == CellType.LowStockEnter) {
                final EditText editText = new EditText(PlaceOrderControlActivity.this);
                // Stock input is configured with precision 12; the debt input below uses 13.
                EditControlHelper.editTextWrapper(false, true, editText, PrecisionHelper.getCommonPrecision(12));
                int padding = (int) getResources().getDimension(net.zennelia.admin.R.dimen.dp16);
                new AlertDialog.Builder(PlaceOrderControlActivity.this)
                        .setView(editText, padding, padding, padding, padding)
                        .setTitle(net.zennelia.admin.R.string.input_stock_amount)
                        .setPositiveButton(net.zennelia.admin.R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    String input = editText.getText().toString();
                                    // Blank input closes the dialog without changing the limit. A
                                    // switched-on limit can therefore stay null, and onSaveClick
                                    // will then refuse to save.
                                    if (input.trim().equals("")) {
                                        return;
                                    }
                                    stockLowerLimit = BigDecimalUtils.stringToBigdecimal(input);
                                    tableView.notifyDataSetChanged();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(net.zennelia.admin.R.string.Cancel, null).show();
                // The keyboard request is delayed 100 ms so it runs after show() has put the field
                // on screen.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(editText, 0);
                    }
                }, 100);
            } else if (cellType == CellType.DebtEnter) {
                final EditText editText = new EditText(PlaceOrderControlActivity.this);
                EditControlHelper.editTextWrapper(false, true, editText, PrecisionHelper.getCommonPrecision(13));
                int padding = (int) getResources().getDimension(net.zennelia.admin.R.dimen.dp16);
                new AlertDialog.Builder(PlaceOrderControlActivity.this)
                        .setView(editText, padding, padding, padding, padding)
                        .setTitle(getString(net.zennelia.admin.R.string.Option_enterArrearsNumber))
                        .setPositiveButton(net.zennelia.admin.R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    String input = editText.getText().toString();
                                    if (input.trim().equals("")) {
                                        return;
                                    }
                                    debtUpperLimit = BigDecimalUtils.stringToBigdecimal(input);
                                    tableView.notifyDataSetChanged();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(net.zennelia.admin.R.string.Cancel, null).show();
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(editText, 0);
                    }
                }, 100);
            }
        }
    }
}
