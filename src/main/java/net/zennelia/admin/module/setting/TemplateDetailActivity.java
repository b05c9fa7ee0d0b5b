/*
 * Loads one print template for a shop and printer type through TemplateDetailPresenter, shows it
 * in an editable form, and hands the edited TemplateDetailBean back to the presenter to save. The
 * presenter calls onSuccess with the bean, which fills the shared info field and the layout for
 * printerType 1 or 2, then asks for the template types that getTemplateType turns into the type
 * picker. Dialogs and child screens (capture, logo editor, page rounds, custom template) change
 * info in place, and their results return through onActivityResult or RxBus events. A save from
 * the toolbar finishes the screen, while a save requested by an event posts a finish event
 * instead.
 */
package net.zennelia.admin.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.wansir.lib.ui.widget.WithoutScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.module.capture.CaptureActivity;
import net.zennelia.admin.module.setting.adapter.SettingAdapter;
import net.zennelia.admin.module.setting.adapter.TemplateQrCodeAdapter;
import net.zennelia.admin.module.setting.presenter.TemplateDetailPresenter;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.NumberPickerDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintTempSetting;
import net.zennelia.lib.core.bean.ProductsRow;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShopQrcode;
import net.zennelia.lib.core.bean.TemplateDetailBean;
import net.zennelia.lib.core.bean.TemplateType;
import net.zennelia.lib.core.bean.TitlePic;

/**
 * The view callbacks from the presenter are onSuccess, getTemplateType and onFinish, and every
 * editing path here reads or changes the same info bean, so any handler that runs before onSuccess
 * has no bean to work on.
 */
public class TemplateDetailActivity extends MvpBaseActivity<TemplateDetailPresenter> implements TemplateDetailPresenter.TemplateDetailView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.setting_list)
    WithoutScrollListView settingList;
    @BindView(R.id.flow_item)
    LinearLayout mFlowItem;
    @BindView(R.id.badge)
    TextView badge;
    @BindView(R.id.et_line1)
    EditText etLine1;
    @BindView(R.id.et_line2)
    EditText etLine2;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Held as fields and written to the saved state so that a recreated screen asks for the same
     * template again.
     */
    private long shopId;
    private int printerType;
    private String title1;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_printer_num)
    TextView etPrinterNum;
    @BindView(R.id.layout_printer_num)
    LinearLayout layoutPrinterNum;
    @BindView(R.id.layout_qrcode)
    LinearLayout layoutQrcode;
    @BindView(R.id.layout_template_type)
    LinearLayout layoutTemplateType;
    @BindView(R.id.et_template_type)
    TextView etTemplateType;
    @BindView(R.id.qrcode_recyclerView)
    RecyclerView rvQrCode;
    @BindView(R.id.bottom_line)
    View bottomLine;
    private SettingAdapter settingAdapter;
    /**
     * Row ids shown in settingList when printerType is 2; list order is display order, and
     * DISPLAY_PRE_PRICE is removed or added again depending on the picked template type.
     */
    private ArrayList<Integer> settingSections110 = new ArrayList<>();//110的列表
    /**
     * Row ids for printerType 1; tempSections80 is spliced into this list just before its last
     * entry and taken out again as a group.
     */
    private ArrayList<Integer> settingSections80 = new ArrayList<>();//80的列表
    private ArrayList<Integer> tempSections80 = new ArrayList<>();//80打印选项子项
    private TemplateDetailBean info;
    private TemplateQrCodeAdapter qrCodeAdapter;
    private InputMethodManager imm;
    /**
     * templateArray holds the names of these types at the same indexes, so a dialog index picks
     * both a label and a type.
     */
    private List<TemplateType> templateTypeList;
    private String[] templateArray;
    private List<ShopQrcode> qrCodeList;
    /**
     * Index in qrCodeList that a scanned code should overwrite, or -1 when the scan should append
     * a new entry.
     */
    private int qrCodePosition;
    /**
     * Keeps the custom type picked in the type dialog while the confirm dialog waits, so the
     * confirm handler can apply it.
     */
    private String pickedCustomType;

    /**
     * Ids of the switch rows that SettingAdapter draws; they are values in the section lists, not
     * list positions, so reordering a list does not change which setting a row controls.
     */
    public interface Section {
        int DISPLAY_PAYMENT = 0;
        int DISPLAY_DELIVERY = 1;
        int DISPLAY_DEBT = 2;
        int DISPLAY_CLIENT_INFO = 3;
        int DISPLAY_PRE_PRICE = 4;
        int DISPLAY_ZERO = 5;
        int DISPLAY_LINE = 6;
        int DISPLAY_GOODS_REMARK = 7;
        int DISPLAY_ITEM_REF_LINE = 8;
        int DISPLAY_SKU_LINE = 9;
        int DISPLAY_GOODS_DISCOUNT_TOTAL = 10;
        int DISPLAY_UPWARD_ROUND = 11;
        int DISPLAY_PRICE_CAPITAL = 12;
        int DISPLAY_PRODUCT_SINCERE_NUMBER = 13;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSettingSections();
        // On first creation this registers events, reads the extras and fetches from the server.
        // After recreation, the bean saved as JSON in onSaveInstanceState is rebuilt and shown
        // without a fetch, unless no bean had been fetched yet.
        if (savedInstanceState == null) {
            receiveEvent();
            shopId = getIntent().getLongExtra("shop_id", 0);
            printerType = getIntent().getIntExtra("printer.type", 1);
            title1 = getIntent().getStringExtra("title");
            dataSync();
        } else {
            receiveEvent();
            shopId = savedInstanceState.getLong("shop_id");
            printerType = savedInstanceState.getInt("printer.type");
            title1 = savedInstanceState.getString("title");
            String obj = savedInstanceState.getString("jsonObj");
            info = GsonUtils.getInstance().jsonToBean(obj, TemplateDetailBean.class);
            if (info != null) {
                onSuccess(info);
            } else {
                dataSync();
            }
        }
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mDKToolbar.setTitle(title1);
        // The toolbar save passes type 0, which makes onFinish close the screen once the presenter
        // reports the save.
        mDKToolbar.setRightTextListener(v -> onSaveClick(0));

        switch (printerType) {
            case 1:

                break;
            case 2:

                break;
        }

    }

    /**
     * Builds both row lists once per onCreate; tempSections80 stays out of settingSections80 here
     * and is only spliced in by on80Success or the switch listener.
     */
    private void initSettingSections() {
        //110数据
        settingSections110.add(Section.DISPLAY_PRICE_CAPITAL);
        settingSections110.add(Section.DISPLAY_PAYMENT);
        settingSections110.add(Section.DISPLAY_DELIVERY);
        settingSections110.add(Section.DISPLAY_DEBT);
        settingSections110.add(Section.DISPLAY_CLIENT_INFO);
        settingSections110.add(Section.DISPLAY_PRE_PRICE);
        settingSections110.add(Section.DISPLAY_ZERO);
        settingSections110.add(Section.DISPLAY_GOODS_REMARK);
        settingSections110.add(Section.DISPLAY_LINE);
        settingSections110.add(Section.DISPLAY_PRODUCT_SINCERE_NUMBER);
        settingSections110.add(Section.DISPLAY_GOODS_DISCOUNT_TOTAL);
        settingSections110.add(Section.DISPLAY_UPWARD_ROUND);
        //80数据
        settingSections80.add(Section.DISPLAY_PRICE_CAPITAL);
        settingSections80.add(Section.DISPLAY_DELIVERY);
        settingSections80.add(Section.DISPLAY_DEBT);
        settingSections80.add(Section.DISPLAY_CLIENT_INFO);
        settingSections80.add(Section.DISPLAY_GOODS_REMARK);
        settingSections80.add(Section.DISPLAY_LINE);
        tempSections80.add(Section.DISPLAY_ITEM_REF_LINE);
        tempSections80.add(Section.DISPLAY_SKU_LINE);
        settingSections80.add(Section.DISPLAY_PRODUCT_SINCERE_NUMBER);
    }


    @Override
    protected void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        // A page-rounds update replaces the bean's rounds only when a list came with the event;
        // this needs info to be loaded already.
        if (code == Event.EVENT_UPDATE_PRINT_TEMP_INFO) {
            List<PrintTempSetting> printRounds = (List<PrintTempSetting>) event.getData();
            if (printRounds != null) {
                info.setPrintRounds(printRounds);
            }
        } else if (code == Event.EVENT_SAVE_TEM_SET) {
            onSaveClick(1);
        }
    }

    private void dataSync() {
        mPresenter.dataSync(shopId, printerType);
    }

    /**
     * Collects the current text of the two line fields and the title field along with the QR code
     * list, so typed text that was never written into info is still sent with the bean.
     */
    public void onSaveClick(int type) {
        mPresenter.onSaveClick(info, etLine1.getText().toString(), etLine2.getText().toString(), shopId, printerType, qrCodeList, etTitle.getText().toString(), type);

    }

    @Override
    public void onFinish(Response object, int type) {
        if (type == 0) {
            finish();
        } else {
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_SAVE_TEM_SET_FINISH));

        }

    }

    /**
     * Runs after onSuccess asks for types; a null list leaves the picker empty, and
     * setTemplateType then returns at once.
     */
    @Override
    public void getTemplateType(List<TemplateType> templateType) {
        if (templateType == null) {
            return;
        }
        this.templateTypeList = templateType;
        templateArray = new String[templateTypeList.size()];
        for (int i = 0; i < templateTypeList.size(); i++) {
            templateArray[i] = templateTypeList.get(i).getName();
        }
        // getTypeCN may also drop DISPLAY_PRE_PRICE from the printerType 2 rows when the current
        // type is custom or customlong.
        etTemplateType.setText(getTypeCN(info.getTemplateType()));
    }

    @Override
    public void onSuccess(TemplateDetailBean wrapRow) {
        info = wrapRow;

        mDKToolbar.setRightText(getString(R.string.Login_Apply_save));
        content.setVisibility(View.VISIBLE);
        // The bean's line list must hold at least two entries; index 0 fills the first field and
        // index 1 the second, and a null entry leaves that field as it was.
        List<String> line = wrapRow.getLine();
        String line1 = line.get(0);
        if (line1 != null) {
            etLine1.setText(line1);
        }
        String line2 = line.get(1);
        if (line2 != null) {
            etLine2.setText(line2);
        }
        // Type 3 and any other value only get the shared header fields and the template type
        // request.
        switch (printerType) {
            case 1:
                on80Success();
                break;
            case 2:
                on110Success();
                break;
            case 3:
                break;
        }
        // Asked for only after info is set, because getTemplateType reads info's template type to
        // build its label.
        mPresenter.getTemplateType(printerType);
    }

    /**
     * Sets up the printerType 1 form: page count from printNum, an editable title, and a switch
     * list whose extra rows depend on the bean's line flag.
     */
    private void on80Success() {
        layoutPrinterNum.setVisibility(View.VISIBLE);
        layoutTemplateType.setVisibility(View.VISIBLE);
        settingList.setVisibility(View.VISIBLE);
        etPrinterNum.setText(String.format(getString(R.string.Option_board_printPageNumber), String.valueOf(info.getPrintNum())));
        etTitle.setText(info.getTitle());
        if (info.isDisplayLine() == 1) {
            // With a seven-row list the two extra rows are inserted at index 6, so they sit
            // between DISPLAY_LINE and the last row, DISPLAY_PRODUCT_SINCERE_NUMBER.
            settingSections80.addAll(settingSections80.size() - 1, tempSections80);
        }
        // When the line flag and both of its sub-flags are 0, the item-ref sub-flag is switched on
        // so the bean never has all three off.
        if (info.isDisplayLine() == 0 && info.isDisplayItemRefLine() == 0 && info.isDisplaySkuLine() == 0) {
            info.setDisplayItemRefLine(1);
        }
        SettingAdapter mAdapter = new SettingAdapter(mContext, settingSections80, info);
        mAdapter.setListener(new SettingAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int position, boolean isChecked) {
                // Only a change at position 6 changes the list: turning it on splices the two
                // extra rows in before the last row, and turning it off removes every occurrence
                // of both.
                if (position == 6) {
                    if (isChecked) {
                        settingSections80.addAll(settingSections80.size() - 1, tempSections80);
                    } else {
                        settingSections80.removeAll(tempSections80);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        settingList.setAdapter(mAdapter);
        bottomLine.setVisibility(View.GONE);
        layoutQrcode.setVisibility(View.GONE);
    }

    /**
     * Sets up the printerType 2 form: up to three QR codes, a page count from clientPageNum, a
     * title that is chosen through dialogs rather than typed, and the add-QR tile.
     */
    private void on110Success() {
        qrCodeList = new ArrayList<ShopQrcode>();
        ShopQrcode qrcode = info.getShopQrcode();
        // A code counts only when its url is not null and not blank after trimming, so blank slots
        // from the bean never show as entries.
        if (qrcode != null && qrcode.getUrl() != null && !qrcode.getUrl().trim().equals("")) {
            qrCodeList.add(info.getShopQrcode());
        }
        qrcode = info.getShopQrcode1();
        if (qrcode != null && qrcode.getUrl() != null && !qrcode.getUrl().trim().equals("")) {
            qrCodeList.add(info.getShopQrcode1());
        }
        qrcode = info.getShopQrcode2();
        if (qrcode != null && qrcode.getUrl() != null && !qrcode.getUrl().trim().equals("")) {
            qrCodeList.add(info.getShopQrcode2());
        }
        qrCodeAdapter = new TemplateQrCodeAdapter(this, qrCodeList);
        rvQrCode.setAdapter(qrCodeAdapter);
        layoutPrinterNum.setVisibility(View.VISIBLE);
        layoutTemplateType.setVisibility(View.VISIBLE);
        settingList.setVisibility(View.VISIBLE);
        etPrinterNum.setText(String.format(getString(R.string.Option_board_printPageNumber), String.valueOf(info.getClientPageNum())));
        // With no input type and no focus the field cannot be typed into, so a tap goes to
        // onLogoClick.
        etTitle.setInputType(InputType.TYPE_NULL);
        etTitle.setFocusable(false);
        etTitle.setOnClickListener(v -> onLogoClick());
        onLogTypeReset();
        settingAdapter = new SettingAdapter(mContext, settingSections110, info);
        settingList.setAdapter(settingAdapter);
        bottomLine.setVisibility(View.VISIBLE);
        layoutQrcode.setVisibility(View.VISIBLE);
        onQrcodeReset();
    }

    private void onLogoClick() {
        String[] types = new String[]{getString(R.string.Option_words), getString(R.string.image_logo)};
        // Index 0 is shown checked for a "word" title and index 1 for anything else; a null title
        // type would fail here.
        int selected = info.getTitleType().equals("word") ? 0 : 1;
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(types, selected, (dialog, which) -> {
                    onLogoTypeSelect(which);
                    dialog.dismiss();
                }).setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * Stores "word" for index 0 and "pic" for any other index, refreshes the title field, and then
     * offers to open the matching editor at once.
     */
    private void onLogoTypeSelect(int which) {
        info.setTitleType(which == 0 ? "word" : "pic");
        onLogTypeReset();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.edit_now))
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which1) -> {
                    if (which == 0) {
                        onWordTypeClick();
                    } else {
                        onPicTypeClick();
                    }
                }).setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * For a "pic" title the field shows a fixed image label rather than the bean's title text.
     */
    private void onLogTypeReset() {
        if (info.getTitleType().equals("word")) {
            etTitle.setText(info.getTitle());
        } else {
            etTitle.setText(getString(R.string.image_logo));
        }
    }

    /**
     * Sends the current logo picture as JSON; the edited one comes back as PRINTER_LOGO in
     * onActivityResult.
     */
    private void onPicTypeClick() {
        Intent intent = new Intent(this, PrinterLogoEditActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("json", GsonUtils.getInstance().beanToJson(info.getTitlePic()));
        startActivityForResult(intent, Request.PRINTER_LOGO);
    }

    /**
     * The entered text goes only into etTitle; it reaches the presenter through onSaveClick, which
     * reads that field.
     */
    private void onWordTypeClick() {
        final EditText text = new EditText(this);
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        text.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this)
                .setView(text, padding, padding, padding, padding)
                .setTitle(getString(R.string.Option_shopSigns))
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> etTitle.setText(text.getText()))
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // Waits 100 ms so the dialog's field is showing before the keyboard is asked for.
        text.postDelayed(() -> imm.showSoftInput(text, 0), 100);
    }

    /**
     * The add tile shows only while fewer than three codes are held, matching the three QR slots
     * in the bean, and stays hidden while no list exists.
     */
    private void onQrcodeReset() {
        if (qrCodeList != null && qrCodeList.size() < 3) {
            layoutQrcode.setVisibility(View.VISIBLE);
        } else {
            layoutQrcode.setVisibility(View.GONE);
        }
    }

    /**
     * Remove drops the entry and refreshes the add tile at once; replace remembers the position so
     * the scan result in onActivityResult overwrites that entry instead of appending.
     */
    public void onQrcodeItemClick(int position, ShopQrcode qrcode) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.Option_board_remove), getString(R.string.Option_board_replace)}, (dialog, which) -> {
                    if (which == 0) {
                        qrCodeList.remove(position);
                        qrCodeAdapter.notifyDataSetChanged();
                        onQrcodeReset();
                    } else {
                        qrCodePosition = position;
                        Intent intent = new Intent(TemplateDetailActivity.this, CaptureActivity.class);
                        intent.setAction("qrcode");
                        startActivityForResult(intent, Request.QRCODE);
                    }

                }).setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @OnClick(R.id.layout_qrcode)
    public void onQrcodeClick() {
        // -1 tells the QRCODE result to append a new ShopQrcode rather than overwrite one.
        qrCodePosition = -1;
        Intent intent = new Intent(TemplateDetailActivity.this, CaptureActivity.class);
        intent.setAction("qrcode");
        startActivityForResult(intent, Request.QRCODE);
    }

    /**
     * Returns the formatted label with an empty name when the type is null, not in the list, or
     * the list has not loaded yet.
     */
    private String getTypeCN(String type) {
        String typeName = "";
        if (templateTypeList != null && templateTypeList.size() > 0) {
            for (TemplateType mode : templateTypeList) {
                if (type != null && type.equals(mode.getType())) {
                    dealSpecialTemplateType(type);
                    typeName = mode.getName();
                    break;
                }
            }
        }
        return String.format(getString(R.string.format_model_type), typeName);
    }

    /**
     * Custom layouts have no pre-price row, so DISPLAY_PRE_PRICE is removed by value; the Integer
     * cast selects remove(Object) instead of remove(int index).
     */
    private void dealSpecialTemplateType(String type) {
        if (type != null && (type.equals("custom") || type.equals("customlong"))) {
            if (settingSections110.contains(Section.DISPLAY_PRE_PRICE)) {
                settingSections110.remove((Integer) Section.DISPLAY_PRE_PRICE);
            }
        }
    }

    /**
     * Writes the picked number straight into printNum and the badge text.
     */
    @OnClick(R.id.badge)
    public void onBadgeClick() {
        NumberPickerDialog dialog = new NumberPickerDialog(this, (view, oldVal, newVal) -> {
            info.setPrintNum(newVal);
            badge.setText(String.valueOf(newVal));
        }
                , 4, 1, info.getPrintNum());
        dialog.show();
    }

    /**
     * Builds the list of page rounds to edit: the bean's own rounds when it has them, otherwise
     * one named round per printNum.
     */
    @OnClick(R.id.layout_printer_num)
    public void onPrinterNumberClick() {
        Intent intent = new Intent(this, PrintNumberSettingActivity.class);
        List<PrintTempSetting> printRounds = new ArrayList<>();
        List<PrintTempSetting> oldPrintRounds = info.getPrintRounds();
        //110的兼容
        if (oldPrintRounds == null) {
            // Example: printNum 3 gives three rounds named with the page label followed by " 1", "
            // 2" and " 3"; a null printNum gives an empty list.
            Integer printNum = info.getPrintNum();
            if (printNum != null) {
                int tempPrintNum;
                try {
                    tempPrintNum = printNum;
                } catch (Exception e) {
                    tempPrintNum = 1;
                    e.printStackTrace();
                    CrashReportUtil.recErrorMsg(e);
                }
                for (int i = 1; i <= tempPrintNum; i++) {
                    String roundName = getString(R.string.Option_printPageNumber) + " " + i;
                    PrintTempSetting newRound = new PrintTempSetting();
                    newRound.setName(roundName);
                    printRounds.add(newRound);
                }
            }
        } else {
            printRounds.addAll(info.getPrintRounds());
        }
        intent.putExtra("printer.type", printerType);
        intent.putExtra("printer_num", info.getPrintNum());
        // This flag is true only for shop id 99 together with printerType 2.
        intent.putExtra("printer_num_forbid", shopId == 99L && printerType == 2);
        // The rounds go over the bus as a sticky event rather than as an intent extra.
        RxBus.getDefault().postSticky(new BaseEventSticky<List<PrintTempSetting>>(Event.EVENT_PRINT_TEMP_SETTING, printRounds));
        startActivityForResult(intent, Request.PRINT_NUM);
    }

    @OnClick(R.id.layout_template_type)
    public void onTemplateTypeClick() {
        setTemplateType();
    }

    /**
     * Does nothing until getTemplateType has filled the names; the current type is checked in the
     * dialog, or index 0 when it is not found.
     */
    private void setTemplateType() {
        if (this.templateArray == null || templateArray.length <= 0) {
            return;
        }
        final String templateType = info.getTemplateType();
        int checkedItem = 0;
        for (int i = 0; i < templateTypeList.size(); i++) {
            String type = templateTypeList.get(i).getType();
            if (type != null && type.equals(templateType)) {
                checkedItem = i;
                break;
            }
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(templateArray, checkedItem, (dialog, which) -> {
                    String type = templateTypeList.get(which).getType();
                    // For printerType 2 the pre-price row is first added back, inserted at index 4
                    // (the constant's value), and then removed again if a custom type ends up
                    // applied.
                    if (printerType == 2) {
                        if (!settingSections110.contains(Section.DISPLAY_PRE_PRICE)) {
                            settingSections110.add(Section.DISPLAY_PRE_PRICE, Section.DISPLAY_PRE_PRICE);
                        }
                        // Custom types are not applied at once: onCustomTypeSelect either opens
                        // the custom editor or asks for confirmation first.
                        if (type.equals("custom") || type.equals("customlong")) {
                            pickedCustomType = type;
                            onCustomTypeSelect();
                        } else {
                            // This is the String overload, which sets the template type, not the
                            // int overload that sets the title type.
                            onLogoTypeSelect(type);
                        }
                        if (settingAdapter != null) {
                            settingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        info.setTemplateType(type);
                        etTemplateType.setText(getTypeCN(type));
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();

    }

    /**
     * The choice follows the type already stored in info, not the one just picked: when the stored
     * type is custom or customlong, pickedCustomType is applied and the custom template editor
     * opens.
     */
    private void onCustomTypeSelect() {
        final String templateType = info.getTemplateType();
        boolean custom = false;
        switch (templateType) {
            case "custom":
            case "customlong":
                custom = true;
                break;
        }
        if (custom) {
            onLogoTypeSelect(pickedCustomType);
            if (settingSections110.contains(Section.DISPLAY_PRE_PRICE)) {
                settingSections110.remove((Integer) Section.DISPLAY_PRE_PRICE);
            }
            if (settingAdapter != null) {
                settingAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(this, CustomTemplateActivity.class);
            // The used and unused product rows go out as two JSON extras and come back in the same
            // two keys as CUSTOM_TEMPLATE.
            intent.putExtra("json", GsonUtils.getInstance().beanToJson(info.getProductsRow()));
            intent.putExtra("json1", GsonUtils.getInstance().beanToJson(info.getUnuseProductsRow()));
            startActivityForResult(intent, Request.CUSTOM_TEMPLATE);
        } else {
            // The confirm button sets the type to the picked custom type and then calls this method again. On
            // that second call it takes the custom branch and opens CustomTemplateActivity.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Option_choseCustomAleart)
                    .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                        onLogoTypeSelect(pickedCustomType);
                        onCustomTypeSelect();
                        if (settingAdapter != null) {
                            settingAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }

    /**
     * Sets the template type and refreshes its label, which can also remove the pre-price row for
     * custom types by way of getTypeCN.
     */
    private void onLogoTypeSelect(String type) {
        info.setTemplateType(type);
        etTemplateType.setText(getTypeCN(type));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("shop_id", shopId);
        outState.putInt("printer.type", printerType);
        outState.putString("title", title1);
        // The whole bean is kept as JSON so that onCreate can show it again without a new fetch.
        outState.putString("jsonObj", GsonUtils.getInstance().beanToJson(info));
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless the child screen returned RESULT_OK with data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case Request.PRINT_NUM:
                    // The returned list holds one name per page round, so its size becomes the
                    // page count; for example three names set printNum to 3.
                    List<String> printerNum = (List<String>) GsonUtils.getInstance().jsonToBean(data.getStringExtra("json"), new TypeToken<List<String>>() {
                    }.getType());
                    // For printerType 2 the names are also stored, and the client page count is
                    // set to the same size.
                    if (printerType == 2) {
                        //110兼容
                        info.setPrintNumName(printerNum);
                        info.setClientPageNum(printerNum.size());
                    }
                    info.setPrintNum(printerNum.size());
                    etPrinterNum.setText(String.format(getString(R.string.Option_board_printPageNumber), printerNum.size()));
                    break;
                case Request.QRCODE:
                    if (info == null) {
                        return;
                    }
                    String qrcode = data.getStringExtra("qrcode");
                    ShopQrcode tempQrCode;
                    // With a saved position the scanned url overwrites that entry in place,
                    // otherwise a new entry is appended, and the add tile is then checked again
                    // against the limit of three.
                    if (qrCodePosition != -1) {
                        tempQrCode = qrCodeList.get(qrCodePosition);
                    } else {
                        tempQrCode = new ShopQrcode();
                        qrCodeList.add(tempQrCode);
                    }
                    tempQrCode.setUrl(qrcode);
                    qrCodeAdapter.notifyDataSetChanged();
                    onQrcodeReset();
                    break;
                case Request.PRINTER_LOGO:
                    String json = data.getStringExtra("json");
                    // Replaces the bean's logo picture with the one returned from
                    // PrinterLogoEditActivity.
                    TitlePic titlePic = GsonUtils.getInstance().jsonToBean(json, TitlePic.class);
                    info.setTitlePic(titlePic);
                    break;
                case Request.CUSTOM_TEMPLATE:
                    List<ProductsRow> selected = (List<ProductsRow>) GsonUtils.getInstance().jsonToBean(data.getStringExtra("json"), new TypeToken<List<ProductsRow>>() {
                    }.getType());
                    List<ProductsRow> noSelected = (List<ProductsRow>) GsonUtils.getInstance().jsonToBean(data.getStringExtra("json1"), new TypeToken<List<ProductsRow>>() {
                    }.getType());
                    // Both lists from CustomTemplateActivity replace the bean's own, keeping the
                    // selected rows and the unused rows apart.
                    info.setProductsRow(selected);
                    info.setUnuseProductsRow(noSelected);
                    break;

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_detail;
    }
}
