/*
 * Edits the stock-warning settings of one shop: a switch and two quantity fields, which are shown
 * only while the switch is on. The data arrives as a sticky RxBus event that carries a map of
 * StockWarning keyed by the shop id as a string, together with that shop id. initViews reads what
 * onReceiveStickyEvent stored, so onCreate calls receiveEvent first. The toolbar icon copies the
 * switch and fields into the StockWarning, posts it as EVENT_MODIFY_STOCK_INFO and finishes.
 */
package net.zennelia.admin.module.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.HashMap;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StockWarnSettingActivity extends BaseActivity {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.sc_stock)
    SwitchCompat scStock;
    @BindView(R.id.et_stock)
    EditText etStock;
    @BindView(R.id.et_single)
    EditText etSingle;
    @BindView(R.id.rl_stock)
    RelativeLayout rlStock;
    @BindView(R.id.rl_single_stock)
    RelativeLayout rlSingleStock;

    /**
     * This is the entry being edited: the same object that sits in the map and that is posted on
     * exit.
     */
    private StockWarning stockWarning;
    private long shopId;
    private HashMap<String, StockWarning> stockWarningHashMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initToolBar();
        initViews();
        handleLayout(scStock.isChecked());

    }

    @Override
    protected void onReceiveStickyEvent(int type, BaseEventSticky event) {
        super.onReceiveStickyEvent(type, event);
        if (type == Event.EVENT_STOCK_INFO) {
            // The event data must be a Tuple2 of that map and a Long; the Long must not be null,
            // because it unboxes into shopId.
            Tuple2<HashMap<String, StockWarning>, Long> stockTuple2 = (Tuple2<HashMap<String, StockWarning>, Long>) event.getData();
            shopId = stockTuple2._2;
            if (stockTuple2._1 != null) {
                // The key is the decimal string of the id, so shop 42 is looked up under "42"; if
                // the key is absent, stockWarning stays null and initViews creates a new entry.
                stockWarning = stockTuple2._1.get(String.valueOf(shopId));
            }
            // The field keeps the event's own map, so the put in initViews adds the new entry to
            // the map the sender holds.
            stockWarningHashMap = stockTuple2._1;
        }
    }

    private void initViews() {
        // With no matching entry, a new StockWarning is created for shopId, which is still 0 if no
        // event set it.
        if (stockWarning == null) {
            //添加
            stockWarning = new StockWarning();
            stockWarning.setShopId(shopId);
            if (stockWarningHashMap != null) {
                stockWarningHashMap.put(String.valueOf(shopId), stockWarning);
            }
        } else {
            //编辑
            scStock.setChecked(stockWarning.isOpen());
            if (!TextUtils.isEmpty(stockWarning.getLimitStockQuantity())) {
                etStock.setText(stockWarning.getLimitStockQuantity());
                // Moves the cursor to the end of the restored text.
                etStock.setSelection(stockWarning.getLimitStockQuantity().length());
            }
            if (!TextUtils.isEmpty(stockWarning.getLimitSingleStockQuantity())) {
                etSingle.setText(stockWarning.getLimitSingleStockQuantity());
                etSingle.setSelection(stockWarning.getLimitSingleStockQuantity().length());
            }
        }

        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it; onCreate calls handleLayout directly instead.
        scStock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleLayout(isChecked);
        });

        etStock.setFilters(EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(12)));
        // A field left empty becomes "0" when it loses focus; setInfo uses checkNumber to apply
        // the same rule to whichever field still has focus on exit.
        etStock.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (TextUtils.isEmpty(etStock.getText().toString())) {
                    etStock.setText("0");
                }
            }
        });
        etSingle.setFilters(EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(12)));
        etSingle.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (TextUtils.isEmpty(etSingle.getText().toString())) {
                    etSingle.setText("0");
                }
            }
        });

        // Selecting all on focus lets typing replace the "0" at once.
        etStock.setSelectAllOnFocus(true);
        etSingle.setSelectAllOnFocus(true);

    }

    private void handleLayout(boolean isChecked) {
        // GONE takes the rows out of the layout; their text is kept and setInfo still saves it.
        int visible = isChecked ? View.VISIBLE : View.GONE;
        rlSingleStock.setVisibility(visible);
        rlStock.setVisibility(visible);
    }

    private void initToolBar() {
        mDKToolbar.setLeftIconListener(v -> {
            setInfo();
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_MODIFY_STOCK_INFO, stockWarning));
            finish();

        });
    }

    private void setInfo() {
        stockWarning.setOpen(scStock.isChecked());
        stockWarning.setLimitSingleStockQuantity(checkNumber(etSingle.getText().toString()));
        stockWarning.setLimitStockQuantity(checkNumber(etStock.getText().toString()));
    }

    private String checkNumber(String s) {
        // For example, "" becomes "0" and "5" stays "5".
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky event registered under BaseEventSticky.class when the screen is
        // destroyed.
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_warn_setting;
    }
}
