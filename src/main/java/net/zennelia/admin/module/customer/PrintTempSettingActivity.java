/*
 * Edits a print template setting made of a name and two on/off switches, one for shop info and one
 * for the barcode. The setting arrives through a sticky event in onReceiveStickyEvent, and
 * initToolbar and initView copy it into the title and inputs if it is set when they run. On
 * destroy, the current inputs are written into that setting, or into a new one if none arrived,
 * and posted back as an event.
 */
package net.zennelia.admin.module.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintTempSetting;
import net.zennelia.admin.util.rxBus.Event;

public class PrintTempSettingActivity extends BaseActivity {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sc_shop)
    SwitchCompat scShop;
    @BindView(R.id.sc_barcode)
    SwitchCompat scBarcode;
    private PrintTempSetting printTempSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // receiveEvent runs before the two init calls that read printTempSetting. If the setting
        // has not arrived by then, the title and inputs keep their layout defaults.
        receiveEvent(); // 事件接收处理
        initToolbar();  // Toolbar设置和加载
        initView(); // view的初始化
    }

    private void initView() {
        if (printTempSetting != null) {
            etName.setText(printTempSetting.getName());
            if (!TextUtils.isEmpty(printTempSetting.getName())) {
                // Moves the cursor after the last character, and is skipped for an empty or null
                // name.
                etName.setSelection(printTempSetting.getName().length());
            }
            scShop.setChecked(printTempSetting.getIsShowShopInfo() == 1);
            scBarcode.setChecked(printTempSetting.getIsShowBarCode() == 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Every destroy posts the values, so a setting is created here when none was delivered,
        // and the receiver always gets a non-null object.
        if (printTempSetting == null) {
            printTempSetting = new PrintTempSetting();
        }
        printTempSetting.setName(etName.getText().toString());
        // Switch states are stored as 1 or 0, the same encoding initView reads back with == 1.
        printTempSetting.setIsShowShopInfo(scShop.isChecked() ? 1 : 0);
        printTempSetting.setIsShowBarCode(scBarcode.isChecked() ? 1 : 0);

        // event 114 carries the edited setting back
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_RETURN_PRINT_TEMP_INFO, printTempSetting));
        super.onDestroy();
    }

    @Override
    protected void onReceiveStickyEvent(int code, BaseEventSticky event) {
        super.onReceiveStickyEvent(code, event);

        // sticky event 113 delivers the setting to edit
        if (code == Event.EVENT_PRINT_TEMP_INFO) {
            printTempSetting = (PrintTempSetting) event.getData();
        }
    }

    private void initToolbar() {
        // The back icon only calls finish, so the result is still sent from onDestroy.
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (printTempSetting != null) {
            mDKToolbar.setTitle(printTempSetting.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_temp_setting;
    }

}
