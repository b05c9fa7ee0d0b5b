/*
 * Runs the screen that creates a new customer or edits an existing one. onCreate chooses the mode
 * from the "json" extra. In create mode it fills a fresh CustomerInfoBean from intent extras. In
 * edit mode it asks the presenter to load the customer. In both modes the bean is posted as a
 * sticky EVENT_CUSTOMER_INFO event. The save icon leads to onSaveClick, which checks the name and
 * then sends a create request or an edit request, combining info with the address fragment's
 * lists. Presenter callbacks handle success, result code 6054 (retried with ignore_phone set to 1)
 * and the authorization dialog after a create.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerEditPageAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerEditPresenter;
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerCreateResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.MicroCompany;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.intent.CustomerCreateIntentData;
import net.zennelia.admin.util.rxBus.Event;

/**
 * Serves as the view for CustomerEditPresenter: mPresenter takes loadData, customerCreate and
 * customerEdit requests and answers through the three result callbacks below.
 */
public class CustomerEditActivity extends MvpBaseActivity<CustomerEditPresenter> implements CustomerEditPresenter.CustomerEditView {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(net.zennelia.admin.R.id.tabs)
    CustomTabView tabs;
    @BindView(net.zennelia.admin.R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Set once in onCreate: true when the "json" extra does not parse to a bean. It picks create
     * or edit in onSaveClick, the toolbar title and the verb in the duplicate-phone dialog.
     */
    private boolean actionCreate;//是否新建
    /**
     * The bean the save paths read and send. In edit mode, customerGetResult replaces it with the
     * loaded info and posts it again as a sticky event.
     */
    private CustomerInfoBean info;
    private CusEditBaseInfoFragment cusEditBaseInfoFragment;
    private CusEditAddressFragment cusEditAddressFragment;

    /**
     * Only assigned in edit mode. A successful edit also writes the name into the environment's
     * guest name when this is true.
     */
    private boolean isSanke;//是否是散客
    /**
     * Sent as ignore_phone. It starts at 0 and becomes 1 only after the user confirms the
     * duplicate-phone dialog, then stays 1 for later saves on this screen.
     */
    private int ignorePhone;//是否忽略电话号码重复
    /**
     * Phone as loaded in edit mode. It is compared with info's current phone to decide
     * change_auth_phone and whether the confirmation tip is shown.
     */
    private String oldPhone;//修改前的电话

    /**
     * Read only in create mode. When true, a successful create shows the authorization dialog
     * instead of closing at once.
     */
    private boolean isCreateFromAuth;//创建客户是否是来源于补货宝授权升级


    /**
     * From the "guide_mode" extra, default 0. When it is 2, the first loaded customer also posts a
     * sticky event carrying 215, and it is then reset so a later load does not repeat it.
     */
    private int guideMode;


    /**
     * From the "auth_id" extra. The edit request adds it as auth_id only when it is not empty.
     */
    private String authId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        info = new CustomerInfoBean();
        String json = getIntent().getStringExtra("json");
        authId = getIntent().getStringExtra("auth_id");
        MicroCompany actionMicroCompany = getIntent().getParcelableExtra("micro_company");
        guideMode = getIntent().getIntExtra("guide_mode",0);
        // A null result selects create mode; any parsed bean selects edit mode and only its id is
        // used.
        CustomerInfoBean result = SimpleGson.getInstance().fromJson(json, CustomerInfoBean.class);
        if (result == null) {
            actionCreate = true;
            // New customers start with vip and type at 1 before any prefill.
            info.setVip(1);
            info.setType(1);

            isCreateFromAuth = getIntent().getBooleanExtra("replenishment.create.customer", false);
            CustomerCreateIntentData createData = (CustomerCreateIntentData) getIntent().getSerializableExtra("customer_create_intent_data");
            // Optional prefill. An empty or null name or phone is stored as "" rather than null,
            // and authId and birthday are copied only when not null.
            if(createData != null){
                String customerName = createData.getName();
                info.setName(TextUtils.isEmpty(customerName) ? "" : customerName);
                String phone = createData.getPhone();
                info.setPhone(TextUtils.isEmpty(phone) ? "" : phone);
                if(createData.getAuthId() != null){
                    info.setAuthId(createData.getAuthId());
                }
                info.setClientFrom(createData.getClientFrom());

                // The staff id is kept only if it matches a known staff member.
                checkStaffValid(createData.getStaffId());

                if(createData.getBirthDay() != null){
                    info.setBirthday(createData.getBirthDay());
                }
            }

            // Defaults to -1 when the extra is absent. Edits remove client_group_id from their
            // params, so only creates send it.
            info.setClient_group_id(getIntent().getLongExtra("customer.shop.id", -1));
            info.setCreate(true);
            translateMicroCompanyToInfo(actionMicroCompany);
            // Posted sticky, so a subscriber that registers after this call still receives the
            // bean.
            RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_INFO, info));
        } else {
            actionCreate = false;
            // Ids above 0 or at -51 and below are not guests. For example, id -3 gives true, while
            // ids -51 and 12 give false.
            isSanke = (result.getId() > 0 || result.getId() <= -51) ? false : true;
            // The load is asynchronous: info stays the empty bean from above until
            // customerGetResult replaces it.
            loadData(result.getId());
        }
        initViews();
    }

    /**
     * Sets staff_id only when a staff member in DataManager's list has this id, and stops at the
     * first match. A null id or no match leaves staff_id unset.
     */
    private void checkStaffValid(Long staffId) {
        if(staffId != null){
            List<Staff> staffs = DataManager.getInstance().getStaffs();
            for (Staff staff : staffs) {
                if(staffId== staff.id){
                    info.setStaff_id(staffId);
                    break;
                }
            }
        }
    }

    /**
     * Copies invoice data from the chosen company: country, tax and VAT numbers from getVat(), the
     * company name as invoice title, and the address text. Zip and city are copied only when the
     * structured address exists. A null company changes nothing.
     */
    private void translateMicroCompanyToInfo(MicroCompany micro){
        if(micro != null){
            info.setInvoice_country(micro.getCountry());
            info.setTax_number(micro.getVat().getTaxNo());
            info.setVat_number(micro.getVat().getVatNo());
            info.setInvoice_title(micro.getName());
            info.setAddress(micro.getAddressString());
            if(micro.getAddress() != null)
                info.setZip(micro.getAddress().getPostCode());
            if(micro.getAddress() != null)
                info.setCity(micro.getAddress().getCity());
        }
    }

    private void loadData(long clientId) {
        mPresenter.loadData(clientId);
    }

    @Override
    public void customerGetResult(CustomerInfoResponse response) {
        mDKToolbar.setRightIconEnable(true);
        info = response.getInfo();
        oldPhone = info.getPhone();
        info.setCreate(false);
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_INFO, info));
        if(2 == guideMode){
            RxBus.getDefault().postSticky(new BaseEventSticky<>(215));
            guideMode = 0;
        }
    }


    /**
     * Order matters: the toolbar reads actionCreate, and check(0) in setupTabs drives the pager
     * built just before it.
     */
    private void initViews() {
        setupToolBar();
        setupViewPager();
        setupTabs();
    }

    /**
     * Two fixed pages: base info at 0 and addresses at 1. The fragment references are kept because
     * both save paths read the address fragment's lists. An offscreen limit of 2 keeps both pages
     * alive while the other is shown.
     */
    private void setupViewPager() {
        List fragments = new ArrayList<>();
        cusEditBaseInfoFragment = (CusEditBaseInfoFragment) CusEditBaseInfoFragment.newInstance();
        cusEditAddressFragment = (CusEditAddressFragment) CusEditAddressFragment.newInstance();
        fragments.add(cusEditBaseInfoFragment);
        fragments.add(cusEditAddressFragment);
        CustomerEditPageAdapter customerEditPageAdapter =
                new CustomerEditPageAdapter(getSupportFragmentManager(), fragments, null);
        mViewPager.setAdapter(customerEditPageAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the address page.
                if (position == 1) {
                    //切到地址页时切换软键盘
                    SystemUtils.toggleSoftInputMethod(CustomerEditActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabs() {
        tabs.setAdapter(new CustomTabView.TabAdapter() {
            // Titles follow page order: 0 is base info, 1 is address.
            String[] titles = {getString(net.zennelia.admin.R.string.Client_basicInformation), getString(net.zennelia.admin.R.string.Login_Apply_address)};

            @Override
            public String getItem(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                // Fixed at 2 to match the titles array and the pager's two pages.
                return 2;
            }
        });
        // The checked id is passed straight on as the page index, and check(0) below selects page
        // 0.
        tabs.setOnCheckedChangeListener((RadioGroup radioGroup, int checkedId) -> mViewPager.setCurrentItem(checkedId));
        tabs.check(0);
    }

    public void onBackClick() {
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Back press and the toolbar back icon both come here, so every close they trigger uses
        // the slide-down exit animation.
        this.overridePendingTransition(0, net.zennelia.admin.R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Single entry point for saving. The duplicate-phone and phone-change dialogs call it again. A
     * fast repeat tap or an empty name stops it before any request.
     */
    public void onSaveClick() {
        if (AndroidUtil.isFastDoubleClick()) return;
        if (!checked()) return;
        if (actionCreate) {
            createCustomer();
        } else {
            editCustomer();
        }
    }

    /**
     * Only the name is required here. The phone length is checked later, in the create and edit
     * paths.
     */
    private boolean checked() {
        if (TextUtils.isEmpty(info.getName())) {
            new AlertDialog.Builder(this)
                    .setMessage(net.zennelia.admin.R.string.Client_enterName)
                    .setPositiveButton(net.zennelia.admin.R.string.Option_QR_sure, null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Each address in the fragment's current list is sent with is_del "0". Any entry of the second
     * list whose id matches one of them is removed from that list, so what remains is sent with
     * is_del "1". For example, current ids 3 and 5 against a second list of 3, 5 and 8 send 3 and
     * 5 as kept and 8 as deleted.
     */
    private void editCustomer() {

        JsonArray addressJsonArray = new JsonArray();
        List<CustomerAddressUpload> modifyAddressList = cusEditAddressFragment.getAddressList();
        for(CustomerAddressUpload customerAddressUpload: modifyAddressList){
            JsonObject jsonObject = new JsonObject();
            Iterator<CustomerAddressUpload> iterator=cusEditAddressFragment.getUnmodifiableList().iterator();
            while (iterator.hasNext()){
                CustomerAddressUpload value = iterator.next();
                // equals is called on value's id, so entries of the second list need a non-null
                // id.
                if(value.getId().equals(customerAddressUpload.getId())){
                    iterator.remove();
                }
            }
            jsonObject.addProperty("id",customerAddressUpload.getId());
            jsonObject.addProperty("company_name",customerAddressUpload.getCompanyName());
            jsonObject.addProperty("phone",customerAddressUpload.getPhone());
            jsonObject.addProperty("address",customerAddressUpload.getAddress());
            jsonObject.addProperty("default",customerAddressUpload.getDef());
            jsonObject.addProperty("is_del","0");
            jsonObject.addProperty("sync_invoice",customerAddressUpload.getSyncInvoice());
            jsonObject.addProperty("zip",customerAddressUpload.getZip());
            jsonObject.addProperty("city",customerAddressUpload.getCity());
            jsonObject.addProperty("country",customerAddressUpload.getCountry());
            addressJsonArray.add(jsonObject);
        }
        if(!cusEditAddressFragment.getUnmodifiableList().isEmpty()){
            for(CustomerAddressUpload customerAddressUpload:cusEditAddressFragment.getUnmodifiableList()){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id",customerAddressUpload.getId());
                jsonObject.addProperty("company_name",customerAddressUpload.getCompanyName());
                jsonObject.addProperty("phone",customerAddressUpload.getPhone());
                jsonObject.addProperty("address",customerAddressUpload.getAddress());
                jsonObject.addProperty("default",customerAddressUpload.getDef());
                // Deleted entries carry no zip, city or country, unlike kept ones.
                jsonObject.addProperty("is_del","1");
                jsonObject.addProperty("sync_invoice",customerAddressUpload.getSyncInvoice());
                addressJsonArray.add(jsonObject);
            }
        }

        // ignore_phone and address_info go in first. Primitive fields of info are added afterwards
        // and replace any key with the same name.
        Map<String, String> params = new ParamsBuilder().put("ignore_phone", ignorePhone).put("address_info", addressJsonArray).build();

        if (!isPhoneFormatRight()) return;

        // Only primitive fields of info are copied, as strings. Nested objects, arrays and JSON
        // nulls are skipped.
        Set<Map.Entry<String, JsonElement>> set = GsonUtils.getInstance().beanToJsonObject(info).entrySet();
        for (Map.Entry<String, JsonElement> entry : set) {
            if (entry.getValue() instanceof JsonPrimitive) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }

        // change_auth_phone is sent only for customers flagged by isMaskAuth when the
        // environment's version value is above 0. It is "1" when a non-empty original phone has
        // changed, otherwise "0".
        if (info.isMaskAuth() && DataManager.getInstance().getEnvironment().getBuhuobaoVersion() > 0) {
            if (!TextUtils.isEmpty(oldPhone) && !oldPhone.equals(info.getPhone())) {
                params.put("change_auth_phone", "1");
            } else {
                params.put("change_auth_phone", "0");
            }
        }
        if(!TextUtils.isEmpty(authId)){
            params.put("auth_id",authId);
        }

        // Edits never send the group id, whatever info holds.
        params.remove("client_group_id");

        mPresenter.customerEdit(params);

    }

    /**
     * Foreign builds skip the check. Otherwise a null or empty phone passes, and only a non-empty
     * phone under 11 characters fails: 10 digits shows the alert, 11 digits passes.
     */
    private boolean isPhoneFormatRight() {
        String mobile = info.getPhone();
        if(AppTypeUtils.isForeign())return true;//海外不验证手机号码
        if (mobile != null && mobile.length() > 0 && mobile.length() < 11) {
            AlertDialogHelper.showAlertDialog(mContext, "", getString(net.zennelia.admin.R.string.Client_enterTelPhoneNum), null, null);
            return false;
        }
        return true;
    }

    @Override
    public void customerEditResult(Response response) {
        if (response.isSuccess()) {
            toast(getString(net.zennelia.admin.R.string.Client_new_modifySuccess));
            if (isSanke) DataManager.getInstance().getEnvironment().setGuestName(info.getName());
            setResult(RESULT_OK);
            finish();
        } else if (response.getCode() == 6054L) {
            alertPhoneDuplicate();
        } else {
            toast(response.getMessage());
        }
    }

    /**
     * The message names the action, create or modify, from actionCreate. Confirming sets
     * ignorePhone to 1 and runs the whole save again, validation included.
     */
    private void alertPhoneDuplicate() {
        new AlertDialog.Builder(this)
                .setTitle(net.zennelia.admin.R.string.Product_hotAleart)
                .setMessage(String.format(getString(net.zennelia.admin.R.string.create_customer_tip), getString(actionCreate ? net.zennelia.admin.R.string.create : net.zennelia.admin.R.string.Login_Apply_Modify)))
                .setPositiveButton(getString(net.zennelia.admin.R.string.Option_pay_go), (DialogInterface dialogInterface, int i) -> {
                    ignorePhone = 1;
                    onSaveClick();
                }).setNegativeButton(net.zennelia.admin.R.string.Cancel, null).show();
    }

    /**
     * Unlike edit, create sends info as a whole. The address list becomes address_info only when
     * it is not empty, the foreign invoice address may replace it, and then all of info is
     * appended after ignore_phone.
     */
    private void createCustomer() {
        //设置addressInfo
        if(!cusEditAddressFragment.getAddressList().isEmpty()){
            JsonArray jsonElements = GsonUtils.getInstance().beanToJsonArray(cusEditAddressFragment.getAddressList());
            info.setAddress_info(jsonElements);
        }
        generateInvoiceAddressForForeign();
        if (!isPhoneFormatRight()) return;
        Map<String, String> params = new ParamsBuilder().put("ignore_phone", ignorePhone).append(GsonUtils.getInstance().beanToJsonObject(info)).build();
        mPresenter.customerCreate(params);
    }

    /**
     * 为海外版生成开票地址，并追加到 address_info
     */
    private void generateInvoiceAddressForForeign() {
        // Builds an extra address from info's own name, phone, address, zip, city and country,
        // flagged to sync as the invoice address. It is the default only when the fragment has no
        // default yet. It goes after the existing addresses and replaces the address_info set just
        // before in createCustomer.
        if(AppTypeUtils.isForeign() && cusEditAddressFragment.isNeedInvoiceAddress()){
            CustomerAddressUpload customerAddressUpload = new CustomerAddressUpload();
            customerAddressUpload.setDefault(!cusEditAddressFragment.hasDefaultAddress());
            customerAddressUpload.setSyncInvoice(true);
            customerAddressUpload.setCompany_name(info.getName());
            customerAddressUpload.setPhone(info.getPhone());
            customerAddressUpload.setAddress(info.getAddress());
            customerAddressUpload.setZip(info.getZip());
            customerAddressUpload.setCity(info.getCity());
            customerAddressUpload.setCountry(info.getCountry());

            List<CustomerAddressUpload> customerAddressUploads = new ArrayList<>();
            if(!cusEditAddressFragment.getAddressList().isEmpty()){
                customerAddressUploads.addAll(cusEditAddressFragment.getAddressList());
            }
            customerAddressUploads.add(customerAddressUpload);
            JsonArray jsonElements = GsonUtils.getInstance().beanToJsonArray(customerAddressUploads);
            info.setAddress_info(jsonElements);
        }
    }

    @Override
    public void customerCreateResult(CustomerCreateResponse response) {
        if (response.isSuccess()) {
            if (isCreateFromAuth) {
                dealByCustomerCreateFromAuth(response);
            } else {
                toast(getString(net.zennelia.admin.R.string.Product_allocSuccess));
                setResult(RESULT_OK);
                finish();
            }
        } else if (response.getCode() == 6054) {
            alertPhoneDuplicate();
        } else {
            toast(response.getMessage());
        }
    }

    private void dealByCustomerCreateFromAuth(CustomerCreateResponse response) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(net.zennelia.admin.R.string.customer_authorization_go_to_authorize_tips)
                .setPositiveButton(net.zennelia.admin.R.string.customer_authorization_setting, (dialog, which) -> {
                    // Query string for the authorization page: user key, the fixed language "chs",
                    // the new customer's id as client_id, and redir=bhb.
                    String param = String.format("key=%s&lang=%s&client_id=%s&redir=bhb",
                            DataManager.getInstance().getUserKey(),
                            "chs",
                            response.getCid());
                    startActivityForResult(
                            ReplenishmentTypeActivity.viewUrl(this,
                                    DataManager.getInstance().getReplenishmentAuthorUrl() + param,
                                    1,
                                    ""),
                            70
                    );
                    // The screen closes right after opening the authorization page.
                    finish();
                })
                .setNegativeButton(net.zennelia.admin.R.string.Option_setPsw_late, (dialog, which) -> finish())
                .show();
    }

    private void setupToolBar() {
        // In edit mode the save icon stays disabled until customerGetResult enables it.
        mDKToolbar.setTitle(getString(actionCreate ? net.zennelia.admin.R.string.create_customer : net.zennelia.admin.R.string.Option_info));
        if(!actionCreate) mDKToolbar.setRightIconEnable(false);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation tip comes before saving only when editing a customer flagged by
                // isMaskAuth, the version value is above 0, and a non-empty original phone has
                // changed. Every other case saves directly.
                if (!actionCreate && info.isMaskAuth() && DataManager.getInstance().getEnvironment().getBuhuobaoVersion() > 0) {
                    if (!TextUtils.isEmpty(oldPhone) && !oldPhone.equals(info.getPhone())) {
                        showReplenishmentTip();
                    } else {
                        onSaveClick();
                    }
                } else {
                    onSaveClick();
                }
            }
        });
    }

    private void showReplenishmentTip() {
        new AlertDialog.Builder(this)
                .setMessage(net.zennelia.admin.R.string.Buhuobao_changePhoneTip)
                .setPositiveButton(net.zennelia.admin.R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onSaveClick();
                    }
                }).setNegativeButton(net.zennelia.admin.R.string.Cancel, null).show();
    }

    /**
     * These getters expose the mode flags set in onCreate.
     */
    public boolean getActionCreate() {
        return actionCreate;
    }

    public boolean getIsSanke() {
        return isSanke;
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_customer_edit;
    }
}
