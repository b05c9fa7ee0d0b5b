/*
 * Lets the user choose how many print copies to make and edit the per-copy print template list
 * shown beneath the count. The starting count, printer type and forbid flag come from intent
 * extras, while the template list arrives as a sticky RxBus event. Tapping a row posts that row's
 * template as a sticky event and opens PrintTempSettingActivity, and the edited template comes
 * back as an ordinary event that replaces the row at optionPosition. Going back returns the row
 * texts as a JSON array result and posts the whole list as an update event.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.wansir.lib.ui.widget.WithoutScrollListView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.customer.PrintTempSettingActivity;
import net.zennelia.admin.module.setting.adapter.PrintNumberSettingDataAdapter;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.NumberPickerDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintTempSetting;

public class PrintNumberSettingActivity extends BaseActivity {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.list)
    WithoutScrollListView listView;

    private PrintNumberSettingDataAdapter adapter;
    private int printNum;
    private List<PrintTempSetting> printTempSettings;

    private boolean printerNumForbid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_number_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before initViews because the adapter is built from printTempSettings, which only
        // the sticky event sets.
        receiveEvent();
        // Missing extras default to printer type 1, one copy and not forbidden; type 1 hides the
        // template list with INVISIBLE, which still keeps its space in the layout.
        int printerType = getIntent().getIntExtra("printer.type", 1);
        printNum = getIntent().getIntExtra("printer_num", 1);
        printerNumForbid = getIntent().getBooleanExtra("printer_num_forbid", false);
        if (printerType == 1) {
            listView.setVisibility(View.INVISIBLE);
        }
        initViews();
    }

    @Override
    protected void onReceiveStickyEvent(int eventType, BaseEventSticky sticky) {
        super.onReceiveStickyEvent(eventType, sticky);
        switch (eventType) {
            case Event.EVENT_PRINT_TEMP_SETTING:
                List<PrintTempSetting> printTempSettings =  (List<PrintTempSetting>)sticky.getData();
                this.printTempSettings = printTempSettings;
                break;
        }
    }

    /**
     * Stays -1 until a row is tapped, and while it is -1 a returned template is ignored.
     */
    private int optionPosition = -1;

    @Override
    protected void onReceiveEvent(int eventType, BaseEvent mEventType) {
        super.onReceiveEvent(eventType, mEventType);
        switch (eventType) {
            case Event.EVENT_RETURN_PRINT_TEMP_INFO:
                if (optionPosition != -1) {
                    PrintTempSetting option = (PrintTempSetting) mEventType.getData();
                    if (printTempSettings != null) {
                        // Replaces the tapped entry in place; with no list yet, the returned
                        // template is dropped.
                        printTempSettings.set(optionPosition, option);
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    private void initViews() {
        setToolbar();
        number.setText(String.valueOf(printNum));
        adapter = new PrintNumberSettingDataAdapter(mContext, printTempSettings);
        listView.setAdapter(adapter);
        // The template is posted after startActivity as a sticky event, which is kept for
        // subscribers that register after it is posted.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PrintTempSetting value = printTempSettings.get(position);
            Intent intent = new Intent(mContext, PrintTempSettingActivity.class);
            startActivity(intent);
            optionPosition = position;
            BaseEventSticky<PrintTempSetting> eventSticky = new BaseEventSticky<>(Event.EVENT_PRINT_TEMP_INFO,value);
            RxBus.getDefault().postSticky(eventSticky);
        });
    }

    private void setToolbar() {
        mDKToolbar.setLeftIconListener(view -> onBackClick());
    }

    @Override
    public void onBackPressed() {
        // Reads the R.id.text view of each row currently attached to the list, in order, so the
        // result reflects what the rows show rather than printTempSettings itself.
        JsonArray list = new JsonArray();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View itemView = listView.getChildAt(i);
            TextView textView = itemView.findViewById(R.id.text);
            String pattern = textView.getText().toString();
            list.add(pattern);
        }
        Intent intent = new Intent();
        intent.putExtra("json", list.toString());
        setResult(RESULT_OK, intent);
        // The result intent and this event are both sent before finish, so callers get both the
        // row texts and the full template list.
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_UPDATE_PRINT_TEMP_INFO,this.printTempSettings));
        finish();
    }

    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.layout_printer_num)
    public void onPrinterNumberClick() {
        // When the count is locked, an alert is shown and the picker never opens.
        if (printerNumForbid) {
            AlertDialogHelper.showAlertDialog(this, "", getString(R.string.sorry_sync_print_110_support_1_alliance), null, null);
            return;
        }
        // Resizes printTempSettings to newValue by removing entries from the end or appending new
        // ones, the second entry taking the shopper-page label and later ones the alliance format
        // with their 1-based index; going from 1 to 3 adds the shopper-page entry, then an
        // alliance entry formatted with 3.
        NumberPickerDialog npd = new NumberPickerDialog(this, (view, oldValue, newValue) -> {
            if (oldValue == newValue) {
                return;
            }
            number.setText(String.valueOf(newValue));
            while (printTempSettings.size() > newValue) {  //移除多余的
                printTempSettings.remove(printTempSettings.size() - 1);
            }
            while (printTempSettings.size() < newValue) {  //添加之前没有的
                if (printTempSettings.size() == 1) {
                    PrintTempSetting printTempSetting = new PrintTempSetting(getString(R.string.Option_shoperPage), 1, 1);
                    printTempSettings.add(printTempSetting);
                } else {
                    PrintTempSetting printTempSetting = new PrintTempSetting(String.format(getString(R.string.format_alliance), String.valueOf(printTempSettings.size() + 1)), 1, 1);
                    printTempSettings.add(printTempSetting);
                }
            }
            listView.invalidate();
            adapter.notifyDataSetChanged();
        }, 4, 1, printTempSettings.size());
        npd.show();
    }


}
