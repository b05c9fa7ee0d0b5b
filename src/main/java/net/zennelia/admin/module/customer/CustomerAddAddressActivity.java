/*
 * Form for adding one customer address. Receiver, phone and address can be filled from a picked
 * contact after the READ_CONTACTS permission is granted, and extra zip, city, country and
 * invoice-sync fields appear only when AppTypeUtils.isForeign is true. Existing addresses arrive
 * through a sticky event for duplicate checks, and the country code arrives through an RxBus
 * event. Leaving the screen copies the fields into a CustomerAddressUpload and posts it as
 * EVENT_CUSTOMER_ADD_ADDRESS_BACK. A duplicate name and address, or an empty name with sync off,
 * stops that post and shows a dialog instead.
 */
package net.zennelia.admin.module.customer;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.admin.util.rxBus.Event;

public class CustomerAddAddressActivity extends BaseActivity  {
    @BindView(gm.android.admin.R.id.dk_toolbar)DKToolbar mDKToolbar;
    @BindView(R.id.et_receiver) EditText etReceiver;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.choose) StateImageView choose;
    @BindView(R.id.switch_default) SwitchCompat switchDefault;
    @BindView(R.id.layout_sync_invoice) RelativeLayout syncInvoiceLayout;
    @BindView(R.id.switch_sync_invoice) SwitchCompat syncInvoiceSwitch;
    /**
     * Filled only by the sticky EVENT_CUSTOMER_ADD_ADDRESS event; while it is null,
     * checkAddressExist finds no duplicate.
     */
    private List<CustomerAddressUpload> addressUploadList;
    /**
     * Created once in onCreate and overwritten from the form on every back press, so the posted
     * object reflects the last edit.
     */
    CustomerAddressUpload customerAddress;

    @BindView(R.id.et_zip) EditText etZip;
    @BindView(R.id.et_city)EditText etCity;
    @BindView(R.id.et_country) TextView etCountry;
    @BindView(R.id.ll_foreign) LinearLayout llForeign;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        customerAddress = new CustomerAddressUpload();
        initToolBar();
        // Tapping the choose icon first requests READ_CONTACTS; the contact picker opens only if
        // the permission callback reports true.
        RxViewUtils.clicks(choose, 500).subscribe(new BaseRequestCallback<Object>() {
            @Override
            public void onResponse(@Nullable Object data) {
                OnPermissionCallback<Boolean> onPermissionCallback = new OnPermissionCallback<Boolean>() {
                    @Override
                    public void onResponse(@Nullable Boolean data) {
                        if (data) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    ContactsContract.Contacts.CONTENT_URI);
                            // Checking resolveActivity first means a device with no contact picker
                            // gets a toast instead of a failed start.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                // Request code 10000 is matched in onActivityResult to read the
                                // picked contact.
                                startActivityForResult(intent, 10000);
                            } else {
                                toast(R.string.not_found_app);
                            }
                        } else {
                            toast(R.string.no_permission);
                        }
                    }
                };
                RxPermissionUtil.INSTANCE.requestPermission(mContext,onPermissionCallback, Manifest.permission.READ_CONTACTS);
            }
        });
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started without a request code, so countryCode is set only by
                // the EVENT_COUNTRY_CODE handler in onReceiveEvent.
                Intent intent = new Intent(mContext,CountrySelectActivity.class);
                intent.putExtra("TYPE",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }
    private void initToolBar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The zip, city and country block and the invoice-sync row are shown together only for
        // foreign builds.
        if(AppTypeUtils.isForeign()){
            llForeign.setVisibility(View.VISIBLE);
            syncInvoiceLayout.setVisibility(View.VISIBLE);
        }else {
            llForeign.setVisibility(View.GONE);
            syncInvoiceLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_add_address;
    }
    @Override
    protected void onReceiveStickyEvent(int eventType, BaseEventSticky event) {
        super.onReceiveStickyEvent(eventType, event);
        if(eventType == Event.EVENT_CUSTOMER_ADD_ADDRESS){
            // The event data is cast to the expected list type; a null payload becomes an empty
            // list, so duplicate checks see no addresses.
            addressUploadList = (List<CustomerAddressUpload>) event.getData();
            if(addressUploadList == null){
                addressUploadList = new ArrayList<>();
            }
        }
    }
    @Override
    protected void onReceiveEvent(int eventType, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventType, event);
        if(eventType == Event.EVENT_COUNTRY_CODE){
            Tuple2 tuple2 = (Tuple2) event.getData();
            // The tuple's second element is shown in the country field, and its first element
            // becomes countryCode, which onBackPressed writes into the address.
            etCountry.setText((CharSequence)tuple2._2);
            countryCode = (String) tuple2._1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10000 && data != null) {
            /*获取通信录电话信息*/
            Uri uri = data.getData();
            // The result array holds name at index 0, phone at 1 and postal address at 2. Any
            // entry can be null, and null or empty entries leave the matching field untouched.
            String[] result = getPhoneContacts(uri);
            // 获取手机联系人
            if(!TextUtils.isEmpty(result[1])){
                etPhone.setText(result[1]);
            }
            if(!TextUtils.isEmpty(result[2])){
                etAddress.setText(result[2]);
            }
            if(!TextUtils.isEmpty(result[0])){
                etReceiver.setText(result[0]);
                // The cursor is moved to the end of the filled name, and the receiver field takes
                // focus.
                etReceiver.setSelection(etReceiver.getText().toString().length());
                etReceiver.requestFocus();
            }
        }
    }
    /**
     * 得到手机通讯录联系人信息
     */
    private String[] getPhoneContacts(Uri uri) {
        // Entries stay null when a lookup finds nothing, which the caller treats as nothing to
        // copy.
        String[] contact = new String[3];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        // Only the first row of the picked contact is read; a missing cursor or an empty one
        // returns the all-null array.
        if (cursor != null && cursor.moveToFirst()) {
            // 取得联系人名字
            int nameFieldColumnIndex = cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phones are selected by contact_id equal to the picked contact's _ID, and only the
            // first number is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
            if (phone != null && phone.moveToFirst()) {
                // 取得电话号码(可能存在多个号码)
                int numberFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                contact[1] = phone.getString(numberFieldColumnIndex);
            }

            // Postal addresses use the same contact_id selection, and only the first
            // FORMATTED_ADDRESS is taken.
            Cursor address = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, "contact_id="+ contactId,null, null);
            if(address != null && address.moveToFirst()){
                //可能存在多个地址
                int contactAddressColumnIndex = address.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
                contact[2] = address.getString(contactAddressColumnIndex);
            }
            if(phone != null){
                phone.close();
            }
            if(address != null){
                address.close();
            }
        }
        // The outer cursor is closed whether or not it had a row.
        if(cursor != null){
            cursor.close();
        }
        return contact;
    }
    @Override
    public void onBackPressed() {
        customerAddress.setCompany_name(etReceiver.getText().toString());
        customerAddress.setPhone(etPhone.getText().toString());
        customerAddress.setAddress(etAddress.getText().toString());
        customerAddress.setDefault(switchDefault.isChecked());
        customerAddress.setSyncInvoice(syncInvoiceSwitch.isChecked());
        customerAddress.setZip(etZip.getText().toString());
        customerAddress.setCity(etCity.getText().toString());
        customerAddress.setCountry(countryCode);

        // A non-empty name goes through the duplicate check and is posted. An empty name with sync
        // off asks before discarding. An empty name with sync on is still posted.
        if (!TextUtils.isEmpty(customerAddress.getCompanyName())) {
            if (checkAddressExist(customerAddress)) {
                showRepeatDialog();
                return;
            }
            // After posting, control falls through to super.onBackPressed, which closes the
            // screen.
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_ADD_ADDRESS_BACK, customerAddress));
        } else if(!syncInvoiceSwitch.isChecked()){
            // Confirming this dialog finishes the screen without posting anything; cancelling
            // keeps the user on the form.
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.Product_hotAleart)
                    .setMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.back_tip))
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           finish();
                        }
                    })
                    .show();
            return;
        }else {
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_ADD_ADDRESS_BACK, customerAddress));
        }
        super.onBackPressed();
    }
    /**
     * Two addresses match when the trimmed name and the trimmed address are both equal. For
     * example, " Shop A " at "1 Road" matches an existing "Shop A" at "1 Road ".
     */
    private boolean checkAddressExist(CustomerAddressUpload customerAddress) {
        if (addressUploadList != null && addressUploadList.size() > 0) {
            for (CustomerAddressUpload address : addressUploadList) {
                if (customerAddress.getCompanyName().trim().equals(address.getCompanyName().trim())&&
                        customerAddress.getAddress().trim().equals(address.getAddress().trim())){
                    return true;
                }
            }
        }
        return false;
    }
    private void showRepeatDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.client_address_err_repeat)
                .setPositiveButton(R.string.Public_okay, null)
                .show();
    }
    /**
     * Stays an empty string until a country event arrives, so an address saved without choosing a
     * country carries an empty country.
     */
    private String countryCode = "";
}
