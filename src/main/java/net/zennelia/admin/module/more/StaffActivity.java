/*
 * Shows one staff member's binding status, editable name and permission switches, and saves
 * changes through StaffPresenter. onCreate takes the Staff from the intent and builds the two
 * section lists through the presenter. It draws the screen with setupDetail, then asks for fresh
 * details and redraws when refreshDetailResult arrives. setupDetail fills powerList with exactly
 * one child view per section key, so a key's index in sectionsStaff or sectionsManager is also its
 * child index, and onSwitch, childShow, setShowItem and setStaffWorkTimeText depend on that. A
 * switch change updates the Staff in onSwitch and, unless a section lookup returns early, sends
 * the full permission set; the result replaces the matching entry in DataManager's cached lists.
 */
package net.zennelia.admin.module.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.wansir.lib.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.more.presenter.StaffPresenter;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.WorkTimeBean;

/**
 * Acts as the presenter's view through refreshDetailResult, unBindResult and
 * applyStaffChangeResult, and as the switch listener through onSwitch; all of them read or replace
 * the single staff field.
 */
public class StaffActivity extends MvpBaseActivity<StaffPresenter> implements OnSwitchChangeListener, StaffPresenter.StaffView {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.layout_qrcode)
    LinearLayout layoutQrcode;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    /**
     * Container for the generated permission rows; its child order must stay in step with
     * whichever section list setupDetail iterated, because rows are found by list index.
     */
    @BindView(R.id.power_list)
    LinearLayout powerList;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_bind_info)
    TextView tvBindInfo;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.layout_power)
    LinearLayout layoutPower;
    /**
     * Shows the binding QR code while the staff member is not yet bound.
     */
    @BindView(R.id.image)
    FrescoImageView mImage;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.layout_shop_manager)
    LinearLayout layoutShopManager;
    @BindView(R.id.activity_bind)
    LinearLayout activityBind;


    /**
     * Section keys: the presenter's section lists hold these strings and every switch in this
     * class matches on their values, so two keys sharing one value would collide in addBlock,
     * addSection and onSwitch.
     */
    public static final String CUSTOM_PRICE = "CUSTOM_PRICE";
    public static final String PURCHASE_POWER = "PURCHASE_POWER";
    public static final String HIDE_PRICE_IN = "HIDE_PRICE_IN";
    public static final String HIDE_SOLD_PRICE = "HIDE_SOLD_PRICE";
    public static final String ADD_SUPPLIER = "ADD_SUPPLIER";
    public static final String STOCK_POWER = "STOCK_POWER";
    public static final String VIEW_STOCK = "VIEW_STOCK";
    public static final String INVENTORY = "INVENTORY";
    public static final String STAFF_WORK_TIME = "STAFF_WORK_TIME";
    public static final String CLEAR_STAFF_PERFORMANCE = "CLEAR_STAFF_PERFORMANCE";
    public static final String MODIFY_PRICE = "MODIFY_PRICE";
    public static final String SHOW_CUSTOMER_PRICE = "SHOW_CUSTOMER_PRICE";
    public static final String MODIFY_ORDER_PRICE = "MODIFY_ORDER_PRICE";
    public static final String ORDER_POWER = "ORDER_POWER";
    public static final String VIEW_ALL = "VIEW_ALL";
    public static final String RETURN_OF_GOODS = "RETURN_OF_GOODS";
    public static final String MODIFY_GOODS_IMAGE = "MODIFY_GOODS_IMAGE";
    public static final String CHECK_POWER = "CHECK_POWER";
    public static final String CHARGE_OFF = "CHARGE_OFF";
    public static final String SHIP = "SHIP";
    public static final String PERSONAL_CENTER_POWER = "PERSONAL_CENTER_POWER";
    public static final String PERSONAL_CENTER = "PERSONAL_CENTER";
    public static final String READ_CUSTOMER_DETAIL = "READ_CUSTOMER_DETAIL";
    public static final String PLACE_AN_ORDER_POWER = "PLACE_AN_ORDER_POWER";
    public static final String ADD_COLOR = "ADD_COLOR";
    public static final String OTHER_SHOP_ORDER = "OTHER_SHOP_ORDER";
    public static final String CREATE_GOODS = "create_goods";
    public static final String SHOW_CUSTOMER_INFO = "SHOW_CUSTOMER_INFO";
    public static final String ALLOW_ADD_ADDRESS = "ALLOW_ADD_ADDRESS";
    public static final String SHOW_ORDER_STATISTICS = "SHOW_ORDER_STATISTICS";
    public static final String POWER_MANAGE = "POWER_MANAGE";
    public static final String DELETE = "DELETE";
    public static final String DELETE_GOODS = "DELETE_GOODS";
    public static final String DELETE_CUSTOMER = "DELETE_CUSTOMER";
    public static final String DELETE_SUPPLIER = "DELETE_SUPPLIER";
    public static final String DELETE_ORDER = "DELETE_ORDER";
    public static final String DELETE_FLOW = "DELETE_FLOW";
    public static final String MODIFY = "MODIFY";
    public static final String MODIFY_ORDER_MANAGER = "MODIFY_ORDER_MANAGER";
    public static final String MODIFY_ORDER_CREATE_TIME = "MODIFY_ORDER_CREATE_TIME";
    public static final String MODIFY_GOODS_INFO = "MODIFY_GOODS_INFO";  // 允许编辑商品信息
    public static final String MODIFY_CLIENT_INFO = "MODIFY_CLIENT_INFO";  // 允许编辑客户信息
    public static final String PROFIT = "PROFIT";
    public static final String PERMISSION_SETTING_ENABLE = "PERMISSION_SETTING_ENABLE";
    public static final String INVENTORY_CONFIRM = "INVENTORY_CONFIRM";
    public static final String MODIFY_CLIENT_POINT = "MODIFY_CLIENT_POINT";
    public static final String MERCHANT_ADMIN_LOGIN = "MERCHANT_ADMIN_LOGIN";
    public static final String ENABLE_MODIFY_ORDER = "ENABLE_MODIFY_ORDER";
    public static final String WORK_TIME_SETTING = "WORK_TIME_SETTING";
    public static final String MPLOYEE_CHECKLIST = "MPLOYEE_CHECKLIST";
    public static final String PERFORMANCE_MANAGE = "PERFORMANCE_MANAGE";
    public static final String MPLOYEE_CHECKLIST_DAY = "MPLOYEE_CHECKLIST_DAY";
    public static final String PURCHASE = "PURCHASE";
    public static final String CHECK_OUT = "CHECK_OUT";
    public static final String LINE = "LINE";

    /**
     * Sent to the server only when fromGoodsManager is set, as view_goods_trade and
     * view_customer_trade.
     */
    public static final String CLIENT_CONSUMPTION_DATA = "CLIENT_CONSUMPTION_DATA";
    public static final String GOODS_TRANSACTION_RECORD = "GOODS_TRANSACTION_RECORD";

    /**
     * The one Staff being edited: set from the intent, replaced by refreshDetailResult, mutated by
     * onSwitch and the name field, and serialized by applyStaffChange.
     */
    private Staff staff;

    /**
     * One params object with a 20 dp left margin, applied to the labels of indented child rows; it
     * is created in initViews before setupDetail first uses it.
     */
    private LinearLayout.LayoutParams leftMarginParams;
    /**
     * Section keys for a plain staff member, in display order; an index here is a child index in
     * powerList when the staff branch of setupDetail built the list.
     */
    private List<String> sectionsStaff;
    /**
     * Section keys for the other roles that show a list, built from fromGoodsManager; indexes map
     * to powerList children the same way.
     */
    private List<String> sectionsManager;
    /**
     * Read from the "product.manager" extra; it chooses the manager section list and adds two
     * extra fields when saving.
     */
    private boolean fromGoodsManager;
    private  OnRxViewCallback<TextViewAfterTextChangeEvent> onRxViewCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }


    /**
     * Order matters: events are subscribed first, the section lists must exist before initViews
     * calls setupDetail, and setupDetail first draws the intent's Staff before refreshDetail
     * brings the server copy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        // A Staff under "staffModify" is required; initData and setupDetail use it with no null
        // check.
        staff = getIntent().getParcelableExtra("staffModify");
        fromGoodsManager = getIntent().getBooleanExtra("product.manager", false);
        initData();
        initViews();
        refreshDetail();
        // The toolbar's back arrow goes through the same save-or-finish path as the system back
        // key.
        mDKToolbar.setOnLeftClickListener(v -> {
            saveNameAndFinish();
        });
    }

    @Override
    public void onBackPressed() {
        saveNameAndFinish();
    }

    /**
     * 沒有修改的話，直接退出，
     * <p>
     * 修改了就保存，退出
     */
    private void saveNameAndFinish() {
        // A trimmed name that is empty or equal to the stored one just finishes; otherwise
        // applyStaffChange(true) saves, and applyStaffChangeResult finishes once the result
        // arrives because showProgress is true.
        String tmpName = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(tmpName) && !TextUtils.equals(tmpName, staff.getName())) {
            applyStaffChange(true);
        } else {
            finish();
        }
    }

    /**
     * Both lists come from the presenter; sectionsStaff depends on the Staff passed in,
     * sectionsManager only on fromGoodsManager.
     */
    private void initData() {
        sectionsStaff = mPresenter.getSectionListStaff(staff);
        sectionsManager = mPresenter.getSectionListManager(fromGoodsManager);

    }


    /**
     * refresh
     */
    private void refreshDetail() {
        // Asks the presenter for the staff member's detail by id; the answer comes back through
        // refreshDetailResult.
        mPresenter.refreshDetail(new ParamsBuilder().put("staff_id", staff.getId()).build());
    }

    /**
     * 刷新结果，更新视图
     */
    @Override
    public void refreshDetailResult(StaffDetailResponse response) {
        // Swaps in the server's Staff as a whole, then setupDetail clears and rebuilds every row
        // from it.
        staff = response.getInfo();
        setupDetail();
    }


    private void initViews() {
        leftMarginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20 dp indent is converted to pixels for the current screen density through
        // DensityUtil.
        int i = DensityUtil.dip2px(mContext, 20);
        leftMarginParams.setMargins(i, 0, 0, 0);
        setupDetail();

        // Only a main account gets a click handler on the power row.
        if (DataManager.getInstance().getEnvironment().isMainAccount()) {
            layoutPower.setOnClickListener(v -> {
                chooseShopType();
            });
        }

        initStatus();
        // Opens ManagerShopActivity for a result; the chosen shops come back in onActivityResult
        // under Request.SELECTED_SHOP.
        layoutShopManager.setOnClickListener(v -> {
            toShopManager();
        });
    }

    private void initStatus() {
        if (DataManager.getInstance().getEnvironment().isMainAccount() && !(staff.isShopManage())) {

        }
        layoutShopManager.setVisibility(View.GONE);
    }

    private void toShopManager() {
        Intent intent = new Intent(this, ManagerShopActivity.class);
        startActivityForResult(intent, Request.SELECTED_SHOP);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so tvShop keeps its previous text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request.SELECTED_SHOP:
                    // The chosen shops come back as a Staff list under the key "shop".
                    ArrayList<Staff> mselectBasicList = data.getParcelableArrayListExtra("shop");
                    // The shop names are shown as one comma-joined string built by getStaffStr.
                    tvShop.setText(getStaffStr(mselectBasicList));
                    break;
            }

        }
    }


    /**
     * Joins each name followed by a comma, then drops the last character; for names "A" and "B" it
     * builds "A,B," and returns "A,B". A null or empty list gives "".
     */
    private String getStaffStr(List<Staff> mselectBasicList) {
        String str = "";
        if (mselectBasicList != null && mselectBasicList.size() > 0) {
            for (Staff item : mselectBasicList) {
                str += item.getName() + ",";
            }
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public void onSwitch(String section, boolean enabled) {
        Logger.i("onSwitch " + section);
        switch (section) {
            // Turning purchase on or off shows or hides the rows from HIDE_PRICE_IN through
            // HIDE_SOLD_PRICE in the staff list.
            case PURCHASE:
                staff.setPurchaseEnable(enabled);
                int indexStart = sectionsStaff.indexOf(HIDE_PRICE_IN);
                int indexEnd = sectionsStaff.indexOf(HIDE_SOLD_PRICE);
                if (indexStart == -1 || indexEnd == -1) {
                    return;
                }
                //遍历 setShow
                for (int i = indexStart; i <= indexEnd; i += 2) {
                    setShowItem(i, staff.purchaseEnable());

                }
                break;
            case HIDE_PRICE_IN:
                // This switch is shown checked when prices are hidden, so the stored show-price
                // flag is the inverse of the switch.
                staff.setShowPriceInEnable(!enabled);
                break;
            case ADD_SUPPLIER:
                staff.setAddSupplierEnable(enabled);
                break;
            case HIDE_SOLD_PRICE:
                // Unlike HIDE_PRICE_IN, the hide-sold-price value is stored as given; addSection
                // shows it checked when getViewSellPrice() is 0.
                staff.setHideSoldPrice(enabled);
                break;
            case VIEW_STOCK:
                // The switch means "allow viewing stock", so the stored hide flag is its inverse;
                // addSection shows it checked when getViewStock() is 1.
                staff.setHideStock(!enabled);
                break;
            case INVENTORY:
                staff.setInventoryEnable(enabled);
                break;
            case CHECK_OUT:
                staff.setCheckOutEnable(enabled);
                // For a plain staff member the CHARGE_OFF row is found in sectionsStaff and only
                // one of the two views at its index and the next is shown or hidden.
                if (staff.isStaff()) {
                    int index2 = sectionsStaff.indexOf(CHARGE_OFF);
                    if (index2 == -1) {
                        return;
                    }
                    View childAt = powerList.getChildAt(index2);
                    View childAt1 = powerList.getChildAt(index2 + 1);
                    if (childAt != null && childAt1 != null) {
                        //是否可编辑 开启则可设置
                        if (childAt instanceof LinearLayout) {
                            // Resets the charge-off switch to the stored flag before the row's
                            // visibility follows the checkout flag.
                            SwitchCompat switcher = (SwitchCompat) childAt.findViewById(R.id.switcher);
                            if (switcher != null) {
                                switcher.setChecked(staff.chargeOffEnable());
                            }
                            childAt.setVisibility(staff.checkOutEnable() ? View.VISIBLE : View.GONE);
                        } else {
                            childAt1.setVisibility(staff.checkOutEnable() ? View.VISIBLE : View.GONE);
                        }
                    }
                } else {
                    // For other roles the row pair at CHARGE_OFF's index in sectionsManager is
                    // toggled together by childShow.
                    int index2 = sectionsManager.indexOf(CHARGE_OFF);
                    if (index2 == -1) {
                        return;
                    }
                    childShow(index2, staff.chargeOffEnable(), enabled);
                }
                break;
            case CHARGE_OFF:
                staff.setChargeOffEnable(enabled);
                break;
            case CUSTOM_PRICE:
                staff.setCustomPriceEnable(enabled);
                break;
            case SHOW_CUSTOMER_PRICE:
                staff.setShowCustomerPriceEnable(enabled);
                break;
            case MODIFY_ORDER_PRICE:
                staff.setModifyOrderPriceEnable(enabled);
                break;
            case ADD_COLOR:
                staff.setAddColorEnable(enabled);
                break;
            case RETURN_OF_GOODS:
                staff.setReturnOfGoodsEnable(enabled);
                break;
            case SHIP:
                staff.setShippingEnable(enabled);
                break;
            case CREATE_GOODS:
                staff.setAddGoodsEnable(enabled);
                break;
            case SHOW_CUSTOMER_INFO:
                staff.setshowCustomerInfoEnable(enabled);
                break;
            case OTHER_SHOP_ORDER:
                staff.setOtherShopOrder(enabled ? 1 : 0);
                break;
            case MODIFY_GOODS_IMAGE:
                staff.setEditGoodsImgEnable(enabled);
                break;
            case ALLOW_ADD_ADDRESS:
                staff.setAllowAddCustomerAddress(enabled);
                break;
            case SHOW_ORDER_STATISTICS:
                staff.setOrderStatisticsEnable(enabled);
                break;
            case VIEW_ALL:
                staff.setViewAllEnable(enabled);
                break;
            case READ_CUSTOMER_DETAIL:
                staff.setViewClientInfo(enabled);
                break;
            // The parent delete switch writes the same value into all five delete sub-flags before
            // their rows are updated.
            case DELETE:
                staff.setDelete(enabled);
                staff.setDeleteGoodsEnable(enabled);
                staff.setDeleteCustomerEnable(enabled);
                staff.setDeleteSupplierEnable(enabled);
                staff.setDeleteOrderEnable(enabled);
                staff.setDeleteFlowEnable(enabled);
                // index2 is declared at switch-block scope here, which is why the MODIFY case can
                // assign it without declaring it; moving or removing this case breaks that.
                int index2 = sectionsManager.indexOf(DELETE_GOODS);
                if (index2 == -1) {
                    return;
                }
                // The sub-rows are expected every second child after DELETE_GOODS; with
                // DELETE_GOODS at 10, rows 10, 12, 14, 16 and 18 are updated and childShow also
                // toggles 11, 13, 15, 17 and 19.
                childShow(index2, staff.isDeleteGoods(), enabled);
                childShow(index2 + 2, staff.isDeleteCustomer(), enabled);
                childShow(index2 + 4, staff.isDeleteSupplier(), enabled);
                childShow(index2 + 6, staff.isDeleteOrder(), enabled);
                childShow(index2 + 8, staff.isDeleteFlow(), enabled);
                break;
            case DELETE_GOODS:
                staff.setDeleteGoodsEnable(enabled);
                break;
            case DELETE_CUSTOMER:
                staff.setDeleteCustomerEnable(enabled);
                break;
            case DELETE_SUPPLIER:
                staff.setDeleteSupplierEnable(enabled);
                break;
            case DELETE_ORDER:
                staff.setDeleteOrderEnable(enabled);
                break;
            case DELETE_FLOW:
                staff.setDeleteFlowEnable(enabled);
                break;
            case MODIFY:
                // Whatever the new value, the four modify sub-flags are cleared before their rows
                // are redrawn.
                staff.setModify(enabled);
                staff.setEditOrderEnable(false);
                staff.setUpdateDocCtime(false);
                staff.setEditGoodsInfo(false);
                staff.setEditClientInfo(false);
                index2 = sectionsManager.indexOf(MODIFY_ORDER_MANAGER);
                if (index2 == -1) {
                    return;
                }
                // Same two-step layout as the delete rows, starting at MODIFY_ORDER_MANAGER;
                // unchecking a switch that was on fires its listener and so another onSwitch call.
                childShow(index2, staff.editOrderEnable(), enabled);
                childShow(index2 + 2, staff.updateDocCtimeEnable(), enabled);
                childShow(index2 + 4, staff.getEditGoodsInfo() == 1, enabled);
                childShow(index2 + 6, staff.getEditClientInfo() == 1, enabled);
                break;
            case MODIFY_ORDER_MANAGER:
                staff.setEditOrderEnable(enabled);
                break;
            case MODIFY_ORDER_CREATE_TIME:
                staff.setUpdateDocCtime(enabled);
                break;
            case MODIFY_GOODS_INFO:
                staff.setEditGoodsInfo(enabled);
                break;
            case MODIFY_CLIENT_INFO:
                staff.setEditClientInfo(enabled);
                break;
            case PROFIT:
                staff.setPurchaseEnable(enabled);
                break;
            case PERMISSION_SETTING_ENABLE:
                staff.setSettings(enabled);
                break;
            case INVENTORY_CONFIRM:
                staff.setInventoryConfirm(enabled);
                break;
            case MODIFY_CLIENT_POINT:
                staff.setEditClientPoint(enabled);
                break;
            case MERCHANT_ADMIN_LOGIN:
                staff.setMerchantAdminLogin(enabled);
                break;
            case ENABLE_MODIFY_ORDER:
                // Writes the same edit-order flag as MODIFY_ORDER_MANAGER, so either key changes
                // one stored value.
                staff.setEditOrderEnable(enabled);
                break;
            case PERSONAL_CENTER:
                staff.setShowStaffCenterEnable(enabled);
                break;
            case GOODS_TRANSACTION_RECORD:
                staff.setGoodsTranRecord(enabled);
                break;
            case CLIENT_CONSUMPTION_DATA:
                staff.setClientConData(enabled);
                break;
            default:
                break;
        }
        // Sends without showing progress; the screen stays open after the result.
        applyStaffChange(false);
    }

    /**
     * Sets the switch of the row at index to visible, then shows or hides that row and the view at
     * index + 1 together. Both views must exist or nothing changes. Because CompoundButton calls
     * its listener when the checked state actually changes, a changed switch here fires onSwitch
     * for its own section.
     */
    private void childShow(int index, boolean visible, boolean parentVisible) {
        View childAt = powerList.getChildAt(index);
        View childAt1 = powerList.getChildAt(index + 1);
        if (childAt != null && childAt1 != null) {
            SwitchCompat switcher = (SwitchCompat) childAt.findViewById(R.id.switcher);
            if (switcher != null) {
                switcher.setChecked(visible);
            }
            childAt.setVisibility(parentVisible ? View.VISIBLE : View.GONE);
            childAt1.setVisibility(parentVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Touches only the one view at index. If it is a LinearLayout its switch is unchecked whatever
     * def is, which can fire that row's listener, and the row is shown when def is true and hidden
     * otherwise.
     */
    public void setShowItem(int index, boolean def) {
        View childAt = powerList.getChildAt(index);
        if (childAt != null) {
            //是否可编辑 开启则可设置
            if (childAt instanceof LinearLayout) {
                SwitchCompat switcher = (SwitchCompat) childAt.findViewById(R.id.switcher);
                if (switcher != null) {
                    switcher.setChecked(false);
                }
                childAt.setVisibility(def ? View.VISIBLE : View.GONE);
            } else {
                childAt.setVisibility(def ? View.VISIBLE : View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_unbind)
    public void onUnbindClick() {
        // The presenter performs the unbind; the screen closes in unBindResult.
        mPresenter.unBind(staff);
    }

    @Override
    public void unBindResult(Response response) {
        // Closes on the presenter's callback; the response content is not examined here.
        finish();
    }

    /**
     * setup Detail
     */
    private void setupDetail() {
        // Redraws everything from staff: name, bind state, QR code, role texts and the permission
        // list. Every call empties powerList and rebuilds it from one of the two section lists,
        // picked by role: staff, product manager, micro store, or any other role.
        setEtName();
        //bind status
        if (staff.isUsed()) {
            tvBind.setText(getString(R.string.Option_staff_binded));
            layoutQrcode.setVisibility(View.GONE);
            btnUnbind.setVisibility(View.VISIBLE);
        } else {
            tvBind.setText(getString(R.string.Option_manage_noBinding));
            layoutQrcode.setVisibility(View.VISIBLE);
            btnUnbind.setVisibility(View.GONE);
            // The QR image is only loaded when the Staff carries a URL.
            String qrCodeImg = staff.getQRCodeImg();
            if (qrCodeImg != null) {
                mImage.loadView(Uri.parse(qrCodeImg));
            }
        }

        // Runs after the bind-state branch, so a staff member who may not bind never sees the QR
        // code and gets the disable-bind text instead.
        if (!staff.allowBind()) {
            layoutQrcode.setVisibility(View.GONE);
            tvBind.setText(getString(R.string.disable_bind));
        }

        // Clearing first keeps powerList's child indexes aligned with the section list that is
        // about to be added.
        powerList.removeAllViews();


        // Plain staff use sectionsStaff and see the list only when bound.
        if (staff.isStaff()) {
            tvBindInfo.setText("");
            layoutPower.setVisibility(View.GONE);
            tvNotice.setText(R.string.Option_manage_saleAleartMsg);
            if (staff.isUsed()) {
                powerList.setVisibility(View.VISIBLE);
                if (powerList.getChildCount() == 0) {
                    for (String section : sectionsStaff) {
                        switch (section) {
                            // Group headings get a block row with no switch.
                            case PURCHASE_POWER:
                            case STOCK_POWER:
                            case MODIFY_PRICE:
                            case PLACE_AN_ORDER_POWER:
                            case ORDER_POWER:
                            case CHECK_POWER:
                            case PERSONAL_CENTER_POWER:
                            case WORK_TIME_SETTING:
                            case PERFORMANCE_MANAGE:
                            case MPLOYEE_CHECKLIST:
                                addBlock(section);
                                break;
                            // These keys open another screen on tap instead of holding a switch.
                            case STAFF_WORK_TIME:
                            case CLEAR_STAFF_PERFORMANCE:
                            case MPLOYEE_CHECKLIST_DAY:
                                addSectionOne(section);
                                break;
                            case LINE:
                                addLine(section);
                                break;
                            // Every other key becomes a labelled switch row.
                            default:
                                addSection(section);
                                break;
                        }
                    }
                } else {
                    setStaffWorkTimeText();
                }
            } else {
                powerList.setVisibility(View.GONE);
            }
        } else if (staff.isProductManager()) {
            JsonObject accountInfo = staff.getAccountInfo();
            // When account info is present it must hold "phone", since get("phone").getAsString()
            // is called on it directly.
            tvBindInfo.setText(accountInfo != null ? String.format(getString(R.string.Option_manage_zenneliaNumber), accountInfo.get("phone").getAsString()) : "");
            layoutPower.setVisibility(View.GONE);
            tvNotice.setText(R.string.Option_manage_adminAleartMsg);
            tvPower.setText(getString(R.string.Option_goods_keeper));
            if (!staff.isUsed()) {
                powerList.setVisibility(View.GONE);
            } else {
                powerList.setVisibility(View.VISIBLE);
                if (powerList.getChildCount() == 0) {
                    for (String section : sectionsManager) {
                        switch (section) {
                            case POWER_MANAGE:
                                addBlock(section);
                                break;
                            case LINE:
                                addLine(section);
                                break;
                            default:
                                addSection(section);
                                break;
                        }
                    }

                }
            }
        } else if (staff.isMicroStore()) {
            JsonObject accountInfo = staff.getAccountInfo();
            tvBindInfo.setText(accountInfo != null ? String.format(getString(R.string.Option_manage_zenneliaNumber), accountInfo.get("phone").getAsString()) : "");
            layoutPower.setVisibility(View.GONE);
            tvNotice.setText(R.string.Option_manage_adminAleartMsg);
            powerList.setVisibility(View.GONE);
        } else {
            JsonObject accountInfo = staff.getAccountInfo();
            tvBindInfo.setText(accountInfo != null ? String.format(getString(R.string.Option_manage_zenneliaNumber), accountInfo.get("phone").getAsString()) : "");
            tvPower.setText(getString(staff.isShopManage() ? R.string.Option_manage_Shopowner : R.string.Login_Apply_admin));
            tvNotice.setText(R.string.Option_manage_adminAleartMsg);
            if (staff.isAdmin() || !staff.isUsed()) {
                powerList.setVisibility(View.GONE);
            } else {
                layoutPower.setVisibility(View.VISIBLE);
                powerList.setVisibility(View.VISIBLE);
                if (powerList.getChildCount() == 0) {
                    for (String section : sectionsManager) {
                        switch (section) {
                            case POWER_MANAGE:
                                addBlock(section);
                                break;
                            case LINE:
                                addLine(section);
                                break;
                            default:
                                addSection(section);
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds a tappable row with a title and, for STAFF_WORK_TIME, an opened or closed status in
     * text1, then adds exactly one child to powerList.
     */
    private void addSectionOne(String section) {
        View inflate = getLayoutInflater().inflate(R.layout.item_simple_list_3, powerList, false);
        inflate.setBackgroundColor(getResources().getColor(R.color.white));
        TextView text = (TextView) inflate.findViewById(R.id.text);
        TextView text1 = (TextView) inflate.findViewById(R.id.text1);
        switch (section) {
            case CLEAR_STAFF_PERFORMANCE:
                text.setText(R.string.Option_manage_clearStaffAchievement);
                break;
            case STAFF_WORK_TIME:
                // setStaffWorkTimeText later updates this same text1 view after a work-time event.
                text1.setText(staff.workTimeIsEnable() ? R.string.Option_opened : R.string.Option_closed);
                text.setText(R.string.Staff_workTimeLine);
                break;
            case MPLOYEE_CHECKLIST_DAY:
                text.setText(R.string.Staff_checkDays);
                break;
        }
        // Taps go through RxViewUtils.clicks with 500 as its throttle argument, so rapid repeat
        // taps do not open several screens.
        RxViewUtils.clicks(inflate, 500).subscribe(new OnRxViewCallback<Object>() {

            @Override
            public void onResponse(Object t) {
                switch (section) {
                    case CLEAR_STAFF_PERFORMANCE:
                        Intent intent1 = new Intent(StaffActivity.this, ClearStaffPerformanceActivity.class);
                        // The target screens receive the staff id, not the Staff object, under
                        // "staffModify".
                        intent1.putExtra("staffModify", staff.getId());
                        startActivity(intent1);
                        break;

                    case STAFF_WORK_TIME:
                        // Without stored work-time data the tap does nothing.
                        if (staff.getWorkTime() != null) {
                            Intent intent = new Intent(StaffActivity.this, StaffWorkTimeActivity.class);
                            intent.putExtra("staff_work_time", staff.getWorkTime());
                            intent.putExtra("staffModify", staff.getId());
                            startActivity(intent);
                        }
                        break;
                    case MPLOYEE_CHECKLIST_DAY:
                        Intent intent = new Intent(StaffActivity.this, StaffCheckOrderActivity.class);
                        intent.putExtra("staffModify", staff.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        powerList.addView(inflate);
    }

    /**
     * Adds one separator child so that LINE entries keep section indexes and child indexes equal.
     */
    private void addLine(String section) {
        View inflate = getLayoutInflater().inflate(R.layout.line, powerList, false);
        powerList.addView(inflate);
    }

    private void setEtName() {
        etName.setText(staff.getName());
    }


    /**
     * Only the work-time list event is handled; it stores the new settings in staff and refreshes
     * the opened or closed text without rebuilding the list.
     */
    @Override
    protected void onReceiveEvent(int event, @NonNull BaseEvent msg) {
        switch (event) {
            // work time settings changed
            case Event.EVENT_STAFF_MANAGE_WORKDAY_LIST:
                WorkTimeBean workTimeBean = (WorkTimeBean) msg.getData();
                if (workTimeBean != null) {
                    // The bean is converted to a JsonObject because Staff keeps its work time in
                    // that form.
                    JsonObject jsonObject2 = GsonUtils.getInstance().beanToJsonObject(workTimeBean);
                    staff.setWorkTime(jsonObject2);
                    setStaffWorkTimeText();
                }
                break;
        }
    }

    private void setStaffWorkTimeText() {
        Logger.e("powerListSize:" + powerList.getChildCount() + " STAFF_WORK_TIME:" + STAFF_WORK_TIME);
        // Finds the work-time row through its index in sectionsStaff, which matches its child
        // index when the staff list was built; a missing row or missing text1 is skipped.
        int index1 = sectionsStaff.indexOf(STAFF_WORK_TIME);
        if (index1 != -1) {
            View childAt1 = powerList.getChildAt(index1);
            if (childAt1 != null) {
                TextView text11 = (TextView) childAt1.findViewById(R.id.text1);
                if (text11 != null) {
                    text11.setText(staff.workTimeIsEnable() ? R.string.Option_opened : R.string.Option_closed);
                }
            }
        }
    }

    /**
     * Heading row for a permission group: sets one label by key and adds exactly one child, with
     * no switch or listener.
     */
    private void addBlock(String section) {
        View inflate = getLayoutInflater().inflate(R.layout.item_power_list_block, powerList, false);
        TextView tvPowerListBlock = (TextView) inflate.findViewById(R.id.tv_power_list_block);
        String text = "";
        switch (section) {
            case PURCHASE_POWER:
                text = getString(R.string.Option_manage_replenishManage);
                break;
            case STOCK_POWER:
                text = getString(R.string.Option_manage_stockManage);
                break;
            case MODIFY_PRICE:
                text = getString(R.string.Option_manage_priceManage);
                break;
            case PLACE_AN_ORDER_POWER:
                text = getString(R.string.Option_manage_takeOrderManage);
                break;
            case ORDER_POWER:
                text = getString(R.string.Option_manage_orderManage);
                break;
            case CHECK_POWER:
                text = getString(R.string.Option_manage_paymentManage);
                break;
            case PERSONAL_CENTER_POWER:
                text = getString(R.string.Option_manage_member);
                break;
            case POWER_MANAGE:
                text = getString(R.string.Option_manage_powerManage);
                break;
            case PERFORMANCE_MANAGE:
                text = getString(R.string.Option_manage_achievementManage);
                break;
            case MPLOYEE_CHECKLIST:
                text = getString(R.string.Option_checkOrder);
                break;
            case WORK_TIME_SETTING:
                text = getString(R.string.Option_workTimeSet);
                break;
        }
        tvPowerListBlock.setText(text);
        powerList.addView(inflate);

    }

    /**
     * Builds one switch row: label, indent and checked state come from the key and staff, then
     * enablement, listener and the visibility rules for child rows are applied. Unknown keys still
     * get a row with no label.
     */
    private void addSection(String section) {
        View inflate = getLayoutInflater().inflate(R.layout.item_power_list, powerList, false);
        ViewHolder holder = new ViewHolder(inflate);
        switch (section) {
            case PURCHASE:
                holder.text.setText(getString(R.string.Option_manage_allowGetGoods));
                holder.switcher.setChecked(staff.purchaseEnable());
                break;
            case HIDE_PRICE_IN:
                // HIDE_PRICE_IN, ADD_SUPPLIER and HIDE_SOLD_PRICE are indented under PURCHASE and
                // start hidden while purchase is off.
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_hiddenGetGoodPrice));
                holder.switcher.setChecked(!staff.showPriceInEnable());
                if (!staff.purchaseEnable()) {
                    inflate.setVisibility(View.GONE);
                }
                break;
            case ADD_SUPPLIER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_creatSupplier));
                holder.switcher.setChecked(staff.addSupplierEnable());

                if (!staff.purchaseEnable()) {
                    inflate.setVisibility(View.GONE);
                }
                break;
            case HIDE_SOLD_PRICE:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_hideSalePrice));
                holder.switcher.setChecked(staff.getViewSellPrice() == 0);
                if (!staff.purchaseEnable()) {
                    inflate.setVisibility(View.GONE);
                }
                break;
            case VIEW_STOCK:
                holder.text.setText(getString(R.string.Public_allowViewStock));
                holder.switcher.setChecked(staff.getViewStock() == 1);
                break;
            case INVENTORY:
                holder.text.setText(getString(R.string.Option_manage_allowStocktaking));
                holder.switcher.setChecked(staff.inventoryEnable());
                break;
            case VIEW_ALL:
                holder.text.setText(getString(R.string.Option_manage_allowLookAllOrder));
                holder.switcher.setChecked(staff.viewAllEnable());
                break;
            case CHECK_OUT:
                holder.text.setText(getString(R.string.Option_manage_allowGetMoney));
                holder.switcher.setChecked(staff.checkOutEnable());
                break;
            case CHARGE_OFF:
                // Indented under CHECK_OUT and hidden while checkout is off.
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_allowManualAccount));
                holder.switcher.setChecked(staff.chargeOffEnable());
                if (!staff.checkOutEnable()) {
                    inflate.setVisibility(View.GONE);
                }
                break;
            case CUSTOM_PRICE:
                holder.text.setText(getString(R.string.Option_manage_allowCustomPrice));
                holder.switcher.setChecked(staff.customPriceEnable());
                break;
            case SHOW_CUSTOMER_PRICE:
                holder.text.setText(getString(R.string.Option_manage_showClienrPrice));
                holder.switcher.setChecked(staff.showCustomerPriceEnable());
                break;
            case MODIFY_ORDER_PRICE:
                holder.text.setText(getString(R.string.Option_manage_editOrderPrice));
                holder.switcher.setChecked(staff.getModifyOrderPrice() == 1);
                break;
            case ADD_COLOR:
                holder.text.setText(getString(R.string.Option_manage_creatColor));
                holder.switcher.setChecked(staff.addColorEnable());
                break;
            case RETURN_OF_GOODS:
                holder.text.setText(getString(R.string.Option_manage_allowReturn));
                holder.switcher.setChecked(staff.showReturnOfGoodsEnable());
                break;
            case SHIP:
                holder.text.setText(getString(R.string.Option_DeliverGoods));
                holder.switcher.setChecked(staff.shippingEnable());
                break;
            case CREATE_GOODS:
                holder.text.setText(getString(R.string.option_sale_allow_create_product));
                holder.switcher.setChecked(staff.addGoodsEnable());
                break;
            case SHOW_CUSTOMER_INFO:
                holder.text.setText(getString(R.string.Option_lookClientData));
                holder.switcher.setChecked(staff.showCustomerInfoEnable());
                break;
            case OTHER_SHOP_ORDER:
                holder.text.setText(getString(R.string.Option_otherShopOrder));
                holder.switcher.setChecked(staff.getOtherShopOrder() == 1);
                break;
            case MODIFY_GOODS_IMAGE:
                holder.text.setText(getString(R.string.Staff_allowEditGoodsImg));
                holder.switcher.setChecked(staff.isEditGoodsImgEnable());
                break;
            case ALLOW_ADD_ADDRESS:
                holder.text.setText(getString(R.string.allow_add_customer_address));
                holder.switcher.setChecked(staff.isAllowAddCustomerAddress());
                break;
            case SHOW_ORDER_STATISTICS:
                holder.text.setText(getString(R.string.Option_showOrderTotal));
                holder.switcher.setChecked(staff.showOrderStatisticsEnable());
                break;
            case READ_CUSTOMER_DETAIL:
                holder.text.setText(getString(R.string.Option_manage_checkCustomer));
                holder.switcher.setChecked(staff.getViewClientInfo() == 1);
                break;
            case DELETE:
                holder.text.setText(getString(R.string.Option_manage_deletePower));
                holder.switcher.setChecked(staff.deleteEnable());
                break;
            case DELETE_GOODS:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_deleteProduct).trim());
                holder.switcher.setChecked(staff.isDeleteGoods());
                break;
            case DELETE_CUSTOMER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_deleteClient).trim());
                holder.switcher.setChecked(staff.isDeleteCustomer());
                break;
            case DELETE_SUPPLIER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_delete_supplier).trim());
                holder.switcher.setChecked(staff.isDeleteSupplier());
                break;
            case DELETE_ORDER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_deleteOrder).trim());
                holder.switcher.setChecked(staff.isDeleteOrder());
                break;
            case DELETE_FLOW:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_delete_turnover).trim());
                holder.switcher.setChecked(staff.isDeleteFlow());
                break;
            case MODIFY:
                holder.text.setText(getString(R.string.Option_manage_modifyPower));
                holder.switcher.setChecked(staff.modifyEnable());
                break;
            case MODIFY_ORDER_MANAGER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_orderEdit).trim());
                holder.switcher.setChecked(staff.editOrderEnable());
                break;
            case MODIFY_ORDER_CREATE_TIME:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.enable_modify_order_create_time).trim());
                holder.switcher.setChecked(staff.updateDocCtimeEnable());
                break;
            case MODIFY_GOODS_INFO:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_productEdit).trim());
                holder.switcher.setChecked(staff.getEditGoodsInfo() == 1);
                break;
            case MODIFY_CLIENT_INFO:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_customerEdit).trim());
                holder.switcher.setChecked(staff.getEditClientInfo() == 1);
                break;
            case PROFIT:
                holder.text.setText(getString(R.string.Option_manage_profitPower));
                holder.switcher.setChecked(staff.purchaseEnable());
                break;
            case PERMISSION_SETTING_ENABLE:
                holder.text.setText(getString(R.string.Option_manageStaffPower));
                holder.switcher.setChecked(staff.getSettingsEnable());
                break;
            case INVENTORY_CONFIRM:
                holder.text.setText(getString(R.string.Option_manage_InventoryConfirm));
                holder.switcher.setChecked(staff.inventoryConfirmEnable());
                break;
            case MODIFY_CLIENT_POINT:
                holder.text.setText(getString(R.string.Option_manage_scoreEdit));
                holder.switcher.setChecked(staff.getEditClientPoint() == 1);
                break;
            case MERCHANT_ADMIN_LOGIN:
                holder.text.setText(getString(R.string.Option_manage_loginAdmin));
                holder.switcher.setChecked(staff.getMerchantAdminLogin() == 1);
                break;
            case ENABLE_MODIFY_ORDER:
                holder.text.setText(getString(R.string.Option_allowEditOrder));
                holder.switcher.setChecked(staff.editOrderEnable());
                break;
            case PERSONAL_CENTER:
                holder.text.setText(getString(R.string.Option_manage_member_des));
                holder.switcher.setChecked(staff.showStaffCenterEnable());
                break;
            case GOODS_TRANSACTION_RECORD:
                holder.text.setText(getString(R.string.Option_manage_viewGoodsTrade));
                holder.switcher.setChecked(staff.getGoodsTranRecord());
                break;
            case CLIENT_CONSUMPTION_DATA:
                holder.text.setText(getString(R.string.Option_manage_viewClientAnalysis));
                holder.switcher.setChecked(staff.getClientConData());
                break;
            default:
                break;
        }
        // Switches can be toggled only when the environment type is not 0 and DataManager reports
        // settings as enabled; otherwise they just display state.
        holder.switcher.setEnabled(DataManager.getInstance().getEnvironment().getType() != 0 && DataManager.getInstance().isSettingEnable());
        // Attached after setChecked so that setting the initial state does not call onSwitch and
        // send a save.
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onSwitch(section, b);
            }
        });

        // Added before the visibility checks below, so even a hidden row takes up its index.
        powerList.addView(inflate);
        int index;
        switch (section) {
            case MODIFY_ORDER_MANAGER:
                index = 0;
                break;
            case MODIFY_ORDER_CREATE_TIME:
                index = 1;
                break;
            case MODIFY_GOODS_INFO:
                index = 2;
                break;
            case MODIFY_CLIENT_INFO:
                index = 3;
                break;

            default:
                index = -1;
                break;
        }
        // index only marks the four modify sub-rows; they are hidden while the modify parent is
        // off.
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            inflate.setVisibility(staff.modifyEnable() ? View.VISIBLE : View.GONE);
        }

        int index1;
        switch (section) {
            case DELETE_GOODS:
                index1 = 0;
                break;
            case DELETE_CUSTOMER:
                index1 = 1;
                break;
            case DELETE_SUPPLIER:
                index1 = 2;
                break;
            case DELETE_ORDER:
                index1 = 3;
                break;
            case DELETE_FLOW:
                index1 = 4;
                break;
            default:
                index1 = -1;
                break;
        }
        // The same rule for the five delete sub-rows: hidden while the delete parent is off.
        if (index1 == 0 || index1 == 1 || index1 == 2 || index1 == 3 || index1 == 4) {
            inflate.setVisibility(staff.deleteEnable() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 员工权限发生变化，重新设置
     */
    private void applyStaffChange(boolean showProgress) {
        // Copies the current name field into staff, then sends its id, name and a role-dependent
        // permission set through the presenter. showProgress travels with the request and returns
        // in applyStaffChangeResult, where true closes the screen.
        String name = etName.getText().toString();
        staff.setName(name);
        ParamsBuilder params = new ParamsBuilder();
        params.put("staff_id", staff.getId()).put("name", staff.getName());
        // Plain staff send the staff permission fields.
        if (staff.isStaff()) {
            params.put("purchase", staff.getPurchase())
                    .put("inventory", staff.getInventory())
                    .put("view_all_doc", staff.getViewAllDoc())
                    .put("manual_pay", staff.getManualPay())
                    .put("price_modify", staff.getPriceModify())
                    .put("add_color", staff.add_color)
                    .put("add_supplier", staff.add_supplier)
                    .put("shipping", staff.shipping)
                    .put("allow_add_goods", staff.allow_add_goods)
                    .put("show_customer", staff.show_customer)
                    .put("show_doc_summary", staff.getShowDocSummary())
                    .put("view_sell_price", staff.getViewSellPrice())
                    .put("view_stock", staff.getViewStock())
                    .put("edit_doc", staff.edit_doc)
                    .put("show_staff_center", staff.getShowStaffCenter())
                    .put("allow_doc_return", staff.getReturnOfGoodsEnable())
                    .put("edit_goods_img", staff.getEditGoodsImage())
                    .put("edit_doc_sale", staff.getModifyOrderPrice())
                    .put("other_shop_order", staff.getOtherShopOrder())
                    .put("add_customer_address", staff.getAllowAddCustomerAddress())
            ;
        } else {
            // Every other role sends the delete, modify and management fields.
            params.put("delete", staff.getDelete())
                    .put("delete_goods", staff.getDeleteGoods())
                    .put("delete_customer", staff.getDeleteCustomer())
                    .put("delete_supplier", staff.getDeleteSupplier())
                    .put("delete_doc", staff.getDeleteOrder())
                    .put("delete_payment", staff.getDeleteFlow())
                    .put("modify", staff.getModify())
                    .put("purchase", staff.getPurchase())
                    .put("update_doc_ctime", staff.getUpdateDocCtime())
                    .put("inventory_confirm", staff.getInventoryConfirm())
                    .put("merchant_admin_login", staff.getMerchantAdminLogin())
                    .put("edit_client_point", staff.getEditClientPoint())
                    .put("view_client_info", staff.getViewClientInfo())
                    .put("edit_client_info", staff.getEditClientInfo())
                    .put("edit_goods_info", staff.getEditGoodsInfo())
                    .put("edit_doc", staff.edit_doc)
                    .put("settings", staff.getSettings())
                    .put("manual_pay", staff.getManualPay());
            if (fromGoodsManager) {
                params.put("view_goods_trade", staff.isGoodsTranRecord());
                params.put("view_customer_trade", staff.isClientConData());
            }

        }


        // The presenter performs the request and reports back through applyStaffChangeResult with
        // the same showProgress.
        mPresenter.applyStaffChange(params.build(), showProgress);
    }

    /**
     * api 结果 返回
     */
    @Override
    public void applyStaffChangeResult(Response response, boolean showProgress) {
        // Puts the edited staff into DataManager's cached lists by id: the staff list is searched
        // first, the admin list only when no staff entry matched, and the micro-store and
        // product-manager lists are passed back unchanged.
        List<Staff> staffList = DataManager.getInstance().getStaffs();
        List<Staff> adminList = DataManager.getInstance().getAdmins();
        List<Staff> microList = DataManager.getInstance().getMicroStore();
        List<Staff> productManagerList = DataManager.getInstance().getProductManager();
        boolean saveStaff = false;
        for (int i = 0; i < staffList.size(); i++) {
            Staff item = staffList.get(i);
            if (staff.getId() == item.getId()) {
                // 找到要修改的员工
                staffList.remove(i);
                staffList.add(i, staff);
                saveStaff = true;
                break;
            }
        }
        if (!saveStaff) {
            for (int i = 0; i < adminList.size(); i++) {
                Staff item = adminList.get(i);
                if (staff.getId() == item.getId()) {
                    // 找到要修改的管理员
                    adminList.remove(i);
                    adminList.add(i, staff);
                    break;
                }
            }
        }
        // Hands all four lists back to DataManager in one sync call after the replacement.
        DataManager.getInstance().onStaffSync(staffList, adminList, microList, productManagerList);
        // Only the name-save path asks for progress, and that path is the one that closes the
        // screen here.
        if (showProgress) {
            finish();
        }
    }

    /**
     * Binds the label and switch of one item_power_list row through ButterKnife for addSection.
     */
    static class ViewHolder {
        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.switcher)
        SwitchCompat switcher;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    private void chooseShopType() {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SECTION {
    }
}
