/*
 * Edits the return-control settings of one plugin loaded from DataManager and writes them back.
 * initViews parses the plugin's JSON setting into a ReturnControlSetting, wires six switches and
 * two text fields to it, and then sets each switch from the parsed flags. Each switch flip goes
 * through onCheckedChanged and each text edit through a TextWatcher, so returnControlSetting
 * tracks what the screen shows. The toolbar's right text hands that object to the presenter.
 * pluginSetReturnkControlResult then serializes it back into the plugin, saves it and closes the
 * screen.
 */
package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.wansir.lib.logger.Logger;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.setting.presenter.ReturnControlPresenter;
import net.zennelia.admin.util.EditInputFilter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ReturnControlSetting;

public class ReturnControlActivity extends MvpBaseActivity<ReturnControlPresenter> implements CompoundButton.OnCheckedChangeListener, ReturnControlPresenter.ReturnControlView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.activity_return_control)
    LinearLayout activityReturnControl;
    @BindView(R.id.switcher_main)
    SwitchCompat switcherMain;
    @BindView(R.id.switcher_ct)
    SwitchCompat switcherCt;
    @BindView(R.id.switcher_bh)
    SwitchCompat switcherBh;
    @BindView(R.id.switcher_yxq)
    SwitchCompat switcherYxq;
    @BindView(R.id.et_yxq)
    EditText etYxq;
    @BindView(R.id.switcher_stock)
    SwitchCompat switcherStock;
    @BindView(R.id.root_stock)
    LinearLayout rootStock;
    @BindView(R.id.etStock)
    AppCompatEditText etStock;
    @BindView(R.id.layout_yxq)
    LinearLayout layoutYxq;
    @BindView(R.id.switcher_forbid)
    SwitchCompat switcherForbid;

    /**
     * Loaded once in initViews; the same instance receives the updated setting JSON when the save
     * result arrives.
     */
    private Plugin plugin;
    /**
     * Live copy that every listener edits; it is what the presenter receives and what is
     * serialized back into the plugin.
     */
    private ReturnControlSetting returnControlSetting;
    /**
     * Warehouse number as parsed from the plugin. It is restored when the stock field is emptied
     * or the stock switch is turned off.
     */
    private BigDecimal originStockNumber;
    /**
     * Last non-empty value parsed from etStock. It stays null until the stock watcher first sees
     * text, so turning the stock switch on before that keeps the current number.
     */
    private BigDecimal changeStockNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initViews();
    }

    public void onSaveClick() {
        mPresenter.onSaveClick(returnControlSetting);
    }

    /**
     * The response is not read. The edited setting is turned into JSON and reparsed into a Gson
     * tree, the same kind of value getSetting returns in initViews, and the plugin is saved before
     * finish so the change outlives this screen.
     */
    @Override
    public void pluginSetReturnkControlResult(Response response) {
        plugin.setSetting(new JsonParser().parse(SimpleGson.obj2Json(returnControlSetting)));
        DataManager.getInstance().savePluginChange(plugin);
        finish();
    }

    private void initViews() {
        initToolbar();
        // 178: return control plugin
        plugin = DataManager.getInstance().getPlugin(178);
        // With no plugin the method stops here, leaving the switches and fields without listeners
        // and returnControlSetting null.
        if (plugin == null)
            return;
        // The setting tree is printed back to a string so GsonUtils can map it onto
        // ReturnControlSetting.
        String jsonString = plugin.getSetting().getAsJsonObject().toString();
        returnControlSetting = GsonUtils.getInstance().jsonToBean(jsonString, ReturnControlSetting.class);
        originStockNumber = returnControlSetting.getGoodsWarehouseNum();

        // Listeners are attached before the setChecked calls at the end, so any switch those calls
        // change runs onCheckedChanged and updates visibility, enabled state and the setting.
        switcherMain.setOnCheckedChangeListener(this);
        switcherBh.setOnCheckedChangeListener(this);
        switcherCt.setOnCheckedChangeListener(this);
        switcherForbid.setOnCheckedChangeListener(this);
        switcherYxq.setOnCheckedChangeListener(this);
        switcherStock.setOnCheckedChangeListener(this);
        etYxq.setFilters(new InputFilter[]{new EditInputFilter(100, 0)});
        etYxq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the stored return days untouched; otherwise the trimmed text
                // is parsed as an int. When onCheckedChanged writes "0" or the saved days into
                // etYxq, this runs again and stores the same number.
                String num = etYxq.getText().toString().trim();
                if (!num.isEmpty())
                    returnControlSetting.setReturnDays(Integer.parseInt(num));
            }
        });

        EditControlHelper.editTextWrapper(false, true, etStock, PrecisionHelper.getCommonPrecision(12));
        // The initial text is set before the watcher below is added, so it does not fill
        // changeStockNumber.
        etStock.setText(PrecisionStrategyHelper.bigDecimalToString(returnControlSetting.getGoodsWarehouseNum(), PrecisionAndStrategy.getCOMMON(), false));
        etStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text becomes the new warehouse number and is remembered in
                // changeStockNumber; clearing the field falls back to the original. For example,
                // with an original of 50, typing 80 stores 80 and erasing the field stores 50.
                String number = etStock.getText().toString().trim();
                if (!number.isEmpty()) {
                    changeStockNumber = BigDecimalUtils.stringToBigdecimal(number);
                    returnControlSetting.setGoodsWarehouseNum(changeStockNumber);
                } else
                    returnControlSetting.setGoodsWarehouseNum(originStockNumber);
            }
        });

        boolean returnControl = returnControlSetting.isReturnControl();
        boolean returnNumber = returnControlSetting.isReturnNumber();
        boolean replenishGoods = returnControlSetting.isReplenishGoods();
        boolean returnDays = returnControlSetting.isReturnDays();
        boolean forbidOrder = returnControlSetting.isForbidOrder();
        boolean stockNumber = returnControlSetting.isStockNumber();
        Logger.v("returnControl:" + returnControl + " returnNumber:" + returnNumber + " replenishGoods:" + replenishGoods + "returnDays:" + returnDays + " forbidOrder:" + forbidOrder);
        switcherMain.setChecked(returnControl);
        switcherCt.setChecked(returnNumber);
        switcherBh.setChecked(replenishGoods);
        switcherYxq.setChecked(returnDays);
        switcherForbid.setChecked(forbidOrder);
        switcherStock.setChecked(stockNumber);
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_control;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches are told apart by view id, and most of them store their state into the setting
        // as 1 or 0.
        switch (buttonView.getId()) {
            case R.id.switcher_main:
                // The main switch enables or disables switcherCt, switcherBh, switcherYxq,
                // switcherForbid and the days field. The stock switch and stock field are left as
                // they are.
                switcherCt.setEnabled(isChecked);
                switcherBh.setEnabled(isChecked);
                switcherYxq.setEnabled(isChecked);
                etYxq.setEnabled(isChecked);
                switcherForbid.setEnabled(isChecked);
                if (isChecked) {
                    returnControlSetting.setReturnControl(1);
                } else
                    returnControlSetting.setReturnControl(0);
                break;
            case R.id.switcher_ct:
                returnControlSetting.setReturnNumber(isChecked ? 1 : 0);
                break;
            case R.id.switcher_bh:
                returnControlSetting.setReplenishGoods(isChecked ? 1 : 0);
                break;
            case R.id.switcher_yxq:
                // Turning this on shows the days row and fills it with the saved days when they
                // are above zero, otherwise with "0". Turning it off stores -1. For example, saved
                // 7 shows "7", and saved -1 shows "0" and stores 0.
                layoutYxq.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    if (returnControlSetting.getReturnDays() > 0) {
                        etYxq.setText(String.valueOf(returnControlSetting.getReturnDays()));
                    } else {
                        etYxq.setText("0");
                        returnControlSetting.setReturnDays(0);
                    }
                } else
                    returnControlSetting.setReturnDays(-1);
                break;
            case R.id.switcher_forbid:
                returnControlSetting.setForbidOrder(isChecked ? 1 : 0);
                break;
            case R.id.switcher_stock:
                // On restores the last typed number and off restores the original; the field is
                // then refilled. That setText re-enters the stock watcher, so changeStockNumber
                // afterwards equals the shown value.
                rootStock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    if(changeStockNumber!=null)
                    returnControlSetting.setGoodsWarehouseNum(changeStockNumber);
                } else {
                    if(originStockNumber!=null)
                    returnControlSetting.setGoodsWarehouseNum(originStockNumber);
                }
                // The field is refilled only when a number exists, since bigDecimalToString is
                // given the stored value directly.
                if (returnControlSetting.getGoodsWarehouseNum() != null) {
                    etStock.setText(PrecisionStrategyHelper.bigDecimalToString(returnControlSetting.getGoodsWarehouseNum(), PrecisionAndStrategy.getCOMMON(), false));
                }

                break;
        }

    }
}
