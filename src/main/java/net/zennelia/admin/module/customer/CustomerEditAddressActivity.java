/*
 * Edits one customer address in a form and hands the result back over the event bus. The address
 * arrives as a sticky EVENT_CUSTOMER_EDIT_ADDRESS payload that carries the current entry, every
 * address and the entry's position, and it fills the fields. The country picker answers through an
 * EVENT_COUNTRY_CODE event. Leaving the screen is the save step: onBackPressed writes the fields
 * back into the same address object, rejects a receiver-and-address pair already used by another
 * entry, and otherwise posts EVENT_CUSTOMER_EDIT_ADDRESS_BACK. Zip, city, country and the
 * invoice-sync switch are shown only when AppTypeUtils.isForeign() is true.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.LanguageHelper;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.EditCustomerAddress;
import net.zennelia.admin.util.rxBus.Event;

public class CustomerEditAddressActivity extends BaseActivity {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.et_receiver)
    EditText etReceiver;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.switch_default)
    SwitchCompat switchDefault;
    @BindView(R.id.et_zip)
    EditText etZip;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_country)
    TextView etCountry;
    @BindView(R.id.ll_foreign)
    LinearLayout llForeign;
    @BindView(R.id.layout_sync_invoice)
    RelativeLayout syncInvoiceLayout;
    @BindView(R.id.switch_sync_invoice)
    SwitchCompat syncInvoiceSwitch;

    /**
     * Address being edited, taken from the sticky payload. It stays null until that event arrives,
     * and onBackPressed reads null as nothing to save.
     */
    CustomerAddressUpload customerAddress;

    /**
     * Whole payload, kept so checkAddressExist can compare against the other addresses and skip
     * the edited one by its position.
     */
    private EditCustomerAddress editCustomerAddress;

    /**
     * Country code saved into the address. The country view only shows a localized name, so the
     * code is tracked here. It starts empty and is replaced by the loaded address or by a picker
     * result.
     */
    private String countryCode = "";


    /**
     * Calls receiveEvent before the toolbar setup, and the handlers below depend on events
     * delivered through it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initToolBar();
    }

    /**
     * Besides the back button, this sets which foreign-only rows are visible and wires the country
     * field to open CountrySelectActivity. The chosen country comes back as an event, not as an
     * activity result.
     */
    private void initToolBar() {
        llForeign.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
        syncInvoiceLayout.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                intent.putExtra("TYPE",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

    }

    /**
     * Loads the form from the sticky payload. Fields are filled only when getCurrent() is
     * non-null; otherwise customerAddress stays null and back simply closes the screen.
     */
    @Override
    protected void onReceiveStickyEvent(int eventCode, BaseEventSticky event) {
        super.onReceiveStickyEvent(eventCode, event);
        if (eventCode == Event.EVENT_CUSTOMER_EDIT_ADDRESS) {
            editCustomerAddress = (EditCustomerAddress) event.getData();
            customerAddress = editCustomerAddress.getCurrent();
            if (customerAddress != null) {
                etReceiver.setText(customerAddress.getCompanyName());
                etPhone.setText(customerAddress.getPhone());
                etAddress.setText(customerAddress.getAddress());
                switchDefault.setChecked(customerAddress.isDefault());
                syncInvoiceSwitch.setChecked(customerAddress.isSyncInvoice());
                // Puts the cursor at the end of the receiver text before focusing it, e.g. after
                // the 5th character of a 5-character name.
                etReceiver.setSelection(etReceiver.getText().toString().length());
                etReceiver.requestFocus();
                etZip.setText(customerAddress.getZip());
                etCity.setText(customerAddress.getCity());
                // The raw code is kept for saving, while the view shows LanguageHelper's localized
                // label for the same code.
                countryCode = customerAddress.getCountry();
                etCountry.setText(LanguageHelper.INSTANCE.getLocaleCountryValue(customerAddress.getCountry()));
                if (customerAddress.getDef() == 1) {
                    //不允许取消默认地址
                    switchDefault.setEnabled(false);
                }
            }
        }
    }

    /**
     * Country picker result: _1 is the code saved with the address and _2 is the name shown in the
     * field.
     */
    @Override
    protected void onReceiveEvent(int eventCode, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventCode, event);
        if (eventCode == Event.EVENT_COUNTRY_CODE ) {
            Tuple2<String, String> countryInfo = (Tuple2<String, String>) event.getData();
              etCountry.setText(countryInfo._2);
              countryCode = countryInfo._1;
        }
    }

    /**
     * Back press doubles as save, and the order matters. A missing address closes at once, and an
     * empty receiver asks before discarding. Otherwise the fields are copied in and checked for
     * duplicates before the result is posted.
     */
    @Override
    public void onBackPressed() {
        if (customerAddress == null) {
            super.onBackPressed();
            return;
        }
        // Only the receiver is required. Confirming the dialog finishes without posting anything,
        // and Cancel keeps the screen open.
        if (TextUtils.isEmpty(etReceiver.getText().toString())) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.Product_hotAleart)
                    .setMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.back_tip))
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
            return;
        }
        // Fields are written into customerAddress before the duplicate check, so they stay set on
        // the object even when the duplicate dialog keeps the screen open. Receiver, phone and
        // address are trimmed; zip and city are stored as typed.
        customerAddress.setCompany_name(etReceiver.getText().toString().trim());
        customerAddress.setPhone(etPhone.getText().toString().trim());
        customerAddress.setAddress(etAddress.getText().toString().trim());
        customerAddress.setDefault(switchDefault.isChecked());
        customerAddress.setSyncInvoice(syncInvoiceSwitch.isChecked());
        customerAddress.setZip(etZip.getText().toString());
        customerAddress.setCity(etCity.getText().toString());
        customerAddress.setCountry(countryCode);
        // A duplicate shows the dialog and returns without calling super, so the user stays here
        // to edit.
        boolean ok = checkAddressExist(customerAddress);
        if (ok) {
            showRepeatDialog();
            return;
        } else {
            // The result goes back through the bus rather than setResult, and super.onBackPressed
            // then closes the screen.
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_EDIT_ADDRESS_BACK, customerAddress));
        }
        super.onBackPressed();
    }

    /**
     * Returns true when any other entry has the same trimmed company name and the same trimmed
     * address. The entry at getPosition() is skipped so an unchanged address does not match
     * itself. Example: with position 1 and list [A, B, C], edited values equal to C give true at i
     * = 2, while values equal only to B give false. An empty or null list gives false.
     */
    private boolean checkAddressExist(CustomerAddressUpload customerAddress) {
        List<CustomerAddressUpload> list = editCustomerAddress.getAllAddress();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CustomerAddressUpload addr = list.get(i);
                if (i != editCustomerAddress.getPosition()
                        && customerAddress.getCompanyName().trim().equals(addr.getCompanyName().trim())
                        && customerAddress.getAddress().trim().equals(addr.getAddress().trim())) {
                    //地址与收货人与别的相同
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plain OK dialog with no listener: it only dismisses and leaves the form open.
     */
    private void showRepeatDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.client_address_err_repeat)
                .setPositiveButton(R.string.Public_okay, null).show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_edit_address;
    }
}
