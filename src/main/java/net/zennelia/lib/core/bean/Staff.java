/*
 * Holds one staff account as Gson reads it from JSON, together with the permission switches the
 * server sends for it. Most permissions are ints where 1 means on. Boolean methods test for
 * exactly 1, and setters store 1 or 0. Three fields (purchase, manual_pay, price_modify) pack two
 * switches into one int, so their paired setters read the current value before writing. The class
 * is Parcelable, but only a fixed subset of fields crosses a Parcel, written and read in one
 * shared order. Nested JSON for work time and finance is kept raw and parsed only when it is asked
 * for.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import net.zennelia.lib.core.util.GsonUtils;

/**
 * Most field names match the server's JSON keys so Gson binds them directly; fields marked
 * SerializedName are bound from a different key.
 */
public class Staff implements Parcelable {
    private int settings;
    public long id;
    public String name;
    public String account;
    public String email;
    public long shop_id;
    /**
     * Read only by isAdmin, which compares it with the literal admin, so a null role counts as not
     * admin.
     */
    private String role;
    public long group_id;
    public String access;
    public int status;
    public String language;
    private int delete_goods;
    private int delete_customer;
    private int delete_supplier;
    @SerializedName("editable")
    private int edit_able;
    public int view_all_doc;
    public int used;
    public int allow_bind;
    public String avatar;
    public String print_type;
    public String finance;
    public String group_name;
    public String group_access;
    /**
     * Three states, as read by purchaseEnable (above 0) and showPriceInEnable (exactly 1): 0 off,
     * 1 on with price-in shown, 2 on with price-in hidden.
     */
    public int purchase;
    public int inventory;
    public int delete;
    public int modify;
    public int add_supplier;
    public int add_color;
    public int shipping;
    /**
     * Same layered scheme as purchase: 0 checkout off, 2 checkout on without charge-off, 1
     * checkout on with charge-off.
     */
    public int manual_pay;
    /**
     * Packs two switches into one code: 1 is custom price plus shown customer price, 2 is custom
     * price only, 3 is shown customer price only, and 0 is neither.
     */
    public int price_modify;
    private int merchant_admin_login;
    public long commission_id;
    public int show_customer;
    public int allow_add_goods;
    /**
     * Kept as a raw JsonElement so any shape of work-time JSON is accepted; it is parsed into
     * WorkTimeBean only inside workTimeIsEnable.
     */
    private JsonElement work_time;
    public JsonObject account_info;
    public String qrcode_img;
    public String manage_collocation;
    public String shop_manager;
    public String account_user_id;
    public int edit_doc;
    private int edit_client_point;
    private int view_client_info;
    private int view_goods_trade;
    @SerializedName("view_customer_trade")
    private int clientConData;
    private int edit_client_info;
    private int edit_goods_info;
    private int allow_doc_return;
    private int inventory_confirm;
    private int edit_goods_img;
    private int add_customer_address;
    private int show_staff_center;
    @SerializedName("show_doc_summary")
    private int showDocSummary;

    @SerializedName("view_doc_days")
    private String viewDocDays;

    private int other_shop_order;

    public int getOtherShopOrder() {
        return other_shop_order;
    }

    public void setOtherShopOrder(int other_shop_order) {
        this.other_shop_order = other_shop_order;
    }

    /**
     * Read by getModifyOrderPrice and written by setModifyOrderPriceEnable; it is not written to
     * the Parcel.
     */
    private int edit_doc_sale;

    public int getModifyOrderPrice() {
        return edit_doc_sale;
    }

    /**
     * The two fields below are bound from delete_doc and delete_payment, and neither crosses a
     * Parcel.
     */
    @SerializedName("delete_doc")
    private int deleteOrder;
    @SerializedName("delete_payment")
    private int deleteFlow;
    public int getSettings() {
        return settings;
    }
    /**
     * Bound from view_stock; setHideStock writes 0 to hide stock and 1 to show it.
     */
    @SerializedName("view_stock")
    private int viewStock;

    public boolean getSettingsEnable(){
        return settings == 1;
    }

    public void setSettings(boolean bool) {
        this.settings = bool ? 1 : 0;
    }

    public int getDeleteGoods() {
        return delete_goods;
    }

    public int getDeleteCustomer() {
        return delete_customer;
    }

    public int getDeleteSupplier() {
        return delete_supplier;
    }

    public int getDeleteOrder() {
        return deleteOrder;
    }

    public int getDeleteFlow() {
        return deleteFlow;
    }

    /**
     * Like the other boolean readers, this tests for exactly 1, so a key missing from the JSON
     * (left at 0) or any other number counts as off.
     */
    public boolean isDeleteGoods() {
        return delete_goods == 1;
    }

    public boolean isDeleteCustomer() {
        return delete_customer == 1;
    }

    public boolean isDeleteSupplier() {
        return delete_supplier == 1;
    }

    public boolean isDeleteOrder() {
        return deleteOrder == 1;
    }

    public boolean isDeleteFlow() {
        return deleteFlow == 1;
    }

    public void setDeleteGoodsEnable(boolean bool) {
        this.delete_goods = bool ? 1 : 0;
    }

    public void setDeleteCustomerEnable(boolean bool) {
        this.delete_customer = bool ? 1 : 0;
    }

    public void setDeleteSupplierEnable(boolean bool) {
        this.delete_supplier = bool ? 1 : 0;
    }

    public void setDeleteOrderEnable(boolean bool) {
        this.deleteOrder = bool ? 1 : 0;
    }

    public void setDeleteFlowEnable(boolean bool) {
        this.deleteFlow = bool ? 1 : 0;
    }

    public boolean getEditAble() {
        return edit_able == 1;
    }

    public int getMerchantAdminLogin() {
        return merchant_admin_login;
    }

    public void setMerchantAdminLogin(boolean bool) {
        this.merchant_admin_login = bool ? 1 : 0;
    }

    public int getEditClientPoint() {
        return edit_client_point;
    }

    public void setEditClientPoint(boolean bool) {
        this.edit_client_point = bool ? 1 : 0;
    }

    public int getViewClientInfo() {
        return view_client_info;
    }

    public void setViewClientInfo(boolean bool) {
        this.view_client_info = bool ? 1 : 0;
    }

    public int getEditClientInfo() {
        return edit_client_info;
    }

    public void setEditClientInfo(boolean bool) {
        this.edit_client_info = bool ? 1 : 0;
    }

    public int getEditGoodsInfo() {
        return edit_goods_info;
    }

    public void setEditGoodsInfo(boolean bool) {
        this.edit_goods_info = bool ? 1 : 0;
    }

    /**
     * Not written to the Parcel, so a Staff rebuilt from one always starts unselected.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reserializes the raw element and parses it through GsonUtils on every call. Returns false
     * when no work time is set or the parse yields null, and otherwise returns the bean's own
     * isEnable.
     */
    public boolean workTimeIsEnable() {
        if (work_time != null) {
            WorkTimeBean workTimeBean = GsonUtils.INSTANCE.jsonToBean(work_time.toString(), WorkTimeBean.class);
            if (workTimeBean != null)
                return workTimeBean.isEnable();
        }

        return false;
    }

    public String getWorkTime() {
        // Returns the work time as JSON text, or null when none was set.
        if (work_time == null) return null;
        return work_time.toString();
    }

    public void setGoodsTranRecord(boolean bool) {
        this.view_goods_trade = bool ? 1 : 0;
    }

    /**
     * Boolean view of view_goods_trade; isGoodsTranRecord below returns the raw int instead.
     */
    public boolean getGoodsTranRecord() {
        return view_goods_trade == 1;
    }

    public int isGoodsTranRecord() {
        return view_goods_trade;
    }

    public void setClientConData(boolean bool) {
        this.clientConData = bool ? 1 : 0;
    }

    public int isClientConData() {
        return clientConData;
    }

    public boolean getClientConData() {
        return clientConData == 1;
    }

    public void setWorkTime(JsonElement work_time) {
        this.work_time = work_time;
    }

    public boolean showReturnOfGoodsEnable() {
        return allow_doc_return == 1;
    }

    public void setReturnOfGoodsEnable(boolean bool) {
        this.allow_doc_return = bool ? 1 : 0;
    }

    public int getReturnOfGoodsEnable() {
        return allow_doc_return;
    }

    public boolean inventoryConfirmEnable() {
        return inventory_confirm == 1;
    }

    public int getInventoryConfirm() {
        return inventory_confirm;
    }

    public void setInventoryConfirm(boolean bool) {
        this.inventory_confirm = bool ? 1 : 0;
    }

    public boolean isEditGoodsImgEnable() {
        return edit_goods_img == 1;
    }

    public int getEditGoodsImage() {
        return edit_goods_img;
    }

    public void setEditGoodsImgEnable(boolean enable) {
        this.edit_goods_img = enable ? 1 : 0;
    }

    public int getAllowAddCustomerAddress() {
        return add_customer_address;
    }

    public boolean isAllowAddCustomerAddress() {
        return add_customer_address == 1;
    }

    public void setAllowAddCustomerAddress(boolean allowAddCustomerAddress) {
        this.add_customer_address = allowAddCustomerAddress ? 1 : 0;
    }

    public boolean showStaffCenterEnable() {
        return show_staff_center == 1;
    }

    public int getShowStaffCenter() {
        return show_staff_center;
    }

    public void setShowStaffCenterEnable(boolean show_staff_center) {
        this.show_staff_center = show_staff_center ? 1 : 0;
    }

    @SerializedName("view_sell_price")
    private int viewSellPrice;

    public int getViewSellPrice() {
        return viewSellPrice;
    }

    public void setViewSellPrice(int viewSellPrice) {
        this.viewSellPrice = viewSellPrice;
    }

    public int getViewStock() {
        return viewStock;
    }

    public void setViewStock(int viewStock) {
        this.viewStock = viewStock;
    }

    /**
     * Inverted sense: hiding stores 0 and showing stores 1 in viewSellPrice, the same field
     * setViewSellPrice writes as a raw int.
     */
    public void setHideSoldPrice(boolean is_hide) {
        this.viewSellPrice = is_hide ? 0 : 1;
    }

    public void setHideStock(boolean is_hide) {
        this.viewStock = is_hide ? 0 : 1;
    }

    public int getShowDocSummary() {
        return showDocSummary;
    }

    public void setShowDocSummary(int showDocSummary) {
        this.showDocSummary = showDocSummary;
    }

    /**
     * Writes the same showDocSummary field as setShowDocSummary, but as 1 or 0 from a boolean.
     */
    public void setOrderStatisticsEnable(boolean bool){
        this.showDocSummary = bool ? 1 : 0;
    }

    public boolean showOrderStatisticsEnable(){
        return 1 == showDocSummary;
    }

    public String getViewDocDays() {
        return viewDocDays;
    }

    public void setViewDocDays(String viewDocDays) {
        this.viewDocDays = viewDocDays;
    }

    public JsonObject getAccountInfo() {
        return account_info;
    }

    public String getAccountUserId() {
        return account_user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean allowBind() {
        return allow_bind == 1;
    }

    public long getShopId() {
        return shop_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAdmin() {
        // The literal-first equals makes a null role return false instead of throwing.
        return "admin".equals(role);
    }

    public boolean isProductManager() {
        return group_id == 5;
    }

    // 店员
    public boolean isStaff() {
        return group_id == 2;
    }

    // 微店
    public boolean isMicroStore() {
        return group_id == 4;
    }


    // 店长管理员
    public boolean isShopManage() {
        // Needs both group_id 1 and shop_manager equal to the string 1; a null shop_manager gives
        // false.
        return group_id == 1 && "1".equals(shop_manager);
    }

    public String getAccess() {
        return access;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUsed() {
        return used == 1;
    }

    public boolean purchaseEnable() {
        // Above 0, so both 1 and 2 count as purchase enabled.
        return purchase > 0;
    }

    /**
     * Enabling writes 1, which replaces a hidden price-in state (2) with shown. Disabling writes
     * 0, which also turns showPriceInEnable off.
     */
    public void setPurchaseEnable(boolean purchaseEnable) {
        this.purchase = purchaseEnable ? 1 : 0;
    }

    public void setEditOrderEnable(boolean edit_doc) {
        this.edit_doc = edit_doc ? 1 : 0;
    }

    public boolean editOrderEnable() {
        return edit_doc > 0;
    }

    public boolean showPriceInEnable() {
        return purchase == 1;
    }

    /**
     * Has no effect while purchase is 0, so call setPurchaseEnable(true) first. For example,
     * purchase 1 with showPriceIn false becomes 2, and purchaseEnable stays true.
     */
    public void setShowPriceInEnable(boolean showPriceIn) {
        if (purchaseEnable()) {
            if (showPriceIn) {
                purchase = 1;
            } else {
                purchase = 2;
            }
        }
    }

    public boolean inventoryEnable() {
        return inventory == 1;
    }

    public void setInventoryEnable(boolean inventoryEnable) {
        this.inventory = inventoryEnable ? 1 : 0;
    }

    public boolean viewAllEnable() {
        return view_all_doc == 1;
    }

    public void setViewAllEnable(boolean viewAllEnable) {
        this.view_all_doc = viewAllEnable ? 1 : 0;
    }

    public boolean checkOutEnable() {
        // Above 0, so both 1 and 2 count as checkout enabled.
        return manual_pay > 0;
    }

    /**
     * Enabling stores 2, so charge-off starts off; call setChargeOffEnable afterwards to reach 1.
     * Disabling clears both switches.
     */
    public void setCheckOutEnable(boolean checkOut) {
        if (checkOut) {
            manual_pay = 2;
        } else {
            manual_pay = 0;
        }
    }

    public int getPurchase() {
        return purchase;
    }

    public int getManualPay() {
        return manual_pay;
    }

    public boolean chargeOffEnable() {
        return manual_pay == 1;
    }

    /**
     * Ignored while checkout is off. With checkout on, true gives 1 and false gives 2, so
     * checkOutEnable stays true either way.
     */
    public void setChargeOffEnable(boolean chargeOff) {
        if (checkOutEnable()) {
            if (chargeOff) {
                manual_pay = 1;
            } else {
                manual_pay = 2;
            }
        }
    }

    /**
     * Reads the general delete flag, which is separate from the delete_goods, delete_customer and
     * delete_supplier flags.
     */
    public boolean deleteEnable() {
        return delete == 1;
    }

    public boolean addColorEnable() {
        return add_color == 1;
    }

    public void setAddColorEnable(boolean enable) {
        add_color = enable ? 1 : 0;
    }

    public boolean shippingEnable() {
        return shipping == 1;
    }

    public void setShippingEnable(boolean shippingEnable) {
        this.shipping = shippingEnable ? 1 : 0;
    }

    public boolean addGoodsEnable() {
        return allow_add_goods == 1;
    }

    public void setAddGoodsEnable(boolean addGoodsEnable) {
        this.allow_add_goods = addGoodsEnable ? 1 : 0;
    }

    public boolean showCustomerInfoEnable() {
        return show_customer == 1;
    }

    public void setshowCustomerInfoEnable(boolean enable) {
        this.show_customer = enable ? 1 : 0;
    }

    public boolean addSupplierEnable() {
        return add_supplier == 1;
    }

    public void setAddSupplierEnable(boolean addSupplierEnable) {
        this.add_supplier = addSupplierEnable ? 1 : 0;
    }

    public void setDelete(boolean delete) {
        this.delete = delete ? 1 : 0;
    }

    public int getDelete() {
        return this.delete;
    }

    public boolean modifyEnable() {
        return modify == 1;
    }

    public int getModify() {
        return modify;
    }

    public int getUpdateDocCtime() {
        return updateDocCtime;
    }

    public void setModify(boolean modify) {
        this.modify = modify ? 1 : 0;
    }

    /**
     * Bound from update_doc_ctime; it is declared after its getter and is not written to the
     * Parcel.
     */
    @SerializedName("update_doc_ctime")
    public int updateDocCtime;

    public void setUpdateDocCtime(boolean updateDocCtime) {
        this.updateDocCtime = updateDocCtime ? 1 : 0;
    }

    public boolean updateDocCtimeEnable() {
        return updateDocCtime == 1;
    }

    public void setModifyOrderPriceEnable(boolean enable) {
        this.edit_doc_sale = enable ? 1 : 0;
    }

    public long getCommissionId() {
        return commission_id;
    }

    public String getLanguage() {
        return language;
    }

    public String getPrintType() {
        return print_type;
    }

    public String getGroupName() {
        return group_name;
    }

    public String getGroupAccess() {
        return group_access;
    }

    public boolean customPriceEnable() {
        // True for codes 1 and 2, the two that include custom price.
        return price_modify == 1 || price_modify == 2;
    }

    /**
     * Keeps the customer-price half and rewrites only the custom-price half. For example, from 3
     * true gives 1, from 1 false gives 3, and from 0 true gives 2.
     */
    public void setCustomPriceEnable(boolean customPrice) {
        if (customPrice) {
            if (showCustomerPriceEnable()) {
                price_modify = 1;
            } else {
                price_modify = 2;
            }
        } else {
            if (showCustomerPriceEnable()) {
                price_modify = 3;
            } else {
                price_modify = 0;
            }
        }
    }

    public int getPriceModify() {
        return price_modify;
    }

    public boolean showCustomerPriceEnable() {
        // True for codes 1 and 3, the two that include the shown customer price.
        return price_modify == 1 || price_modify == 3;
    }

    /**
     * Mirror of setCustomPriceEnable. For example, from 2 true gives 1, from 1 false gives 2, and
     * from 0 true gives 3.
     */
    public void setShowCustomerPriceEnable(boolean showCustomerPrice) {
        if (showCustomerPrice) {
            if (customPriceEnable()) {
                price_modify = 1;
            } else {
                price_modify = 3;
            }
        } else {
            if (customPriceEnable()) {
                price_modify = 2;
            } else {
                price_modify = 0;
            }
        }
    }

    public int getInventory() {
        return inventory;
    }

    public int getViewAllDoc() {
        return view_all_doc;
    }

    public Finance getFinance() {
        // Parses the finance JSON string with a new Gson on every call, so each call returns a new
        // Finance and changes to it are not stored back. A null string gives null, and malformed
        // JSON makes fromJson throw.
        return new Gson().fromJson(finance, Finance.class);
    }

    public String getQRCodeImg() {
        return qrcode_img;
    }

    public String getManageCollocation() {
        return manage_collocation;
    }

    /**
     * With this constructor all int flags start at 0, which the boolean readers treat as off.
     */
    public Staff() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.shop_id);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.email);
        dest.writeLong(this.group_id);
        dest.writeString(this.role);
        dest.writeString(this.language);
        dest.writeString(this.access);
        dest.writeInt(this.status);
        dest.writeInt(this.used);
        dest.writeInt(this.allow_bind);
        dest.writeString(this.avatar);
        dest.writeString(this.print_type);
        dest.writeString(this.finance);
        dest.writeString(this.group_name);
        dest.writeString(this.group_access);
        dest.writeInt(this.purchase);
        dest.writeInt(this.inventory);
        dest.writeInt(this.view_all_doc);
        dest.writeInt(this.manual_pay);
        dest.writeInt(this.price_modify);
        dest.writeInt(this.delete);
        dest.writeInt(this.modify);
        dest.writeLong(this.commission_id);
        dest.writeInt(this.add_supplier);
        dest.writeInt(this.add_color);
        dest.writeInt(this.shipping);
        dest.writeInt(this.show_customer);
        dest.writeString(this.qrcode_img);
        dest.writeString(this.manage_collocation);
        dest.writeString(this.shop_manager);
        dest.writeString(this.account_user_id);
        dest.writeInt(this.edit_doc);
        dest.writeInt(this.showDocSummary);
        dest.writeInt(this.viewSellPrice);
        dest.writeInt(this.viewStock);
        dest.writeInt(this.show_staff_center);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added or moved in only one of the
     * two shifts every later value into the wrong field.
     */
    protected Staff(Parcel in) {
        this.id = in.readLong();
        this.shop_id = in.readLong();
        this.name = in.readString();
        this.account = in.readString();
        this.email = in.readString();
        this.group_id = in.readLong();
        this.role = in.readString();
        this.language = in.readString();
        this.access = in.readString();
        this.status = in.readInt();
        this.used = in.readInt();
        this.allow_bind = in.readInt();
        this.avatar = in.readString();
        this.print_type = in.readString();
        this.finance = in.readString();
        this.group_name = in.readString();
        this.group_access = in.readString();
        this.purchase = in.readInt();
        this.inventory = in.readInt();
        this.view_all_doc = in.readInt();
        this.manual_pay = in.readInt();
        this.price_modify = in.readInt();
        this.delete = in.readInt();
        this.modify = in.readInt();
        this.commission_id = in.readLong();
        this.add_supplier = in.readInt();
        this.add_color = in.readInt();
        this.shipping = in.readInt();
        this.show_customer = in.readInt();
        this.qrcode_img = in.readString();
        this.manage_collocation = in.readString();
        this.shop_manager = in.readString();
        this.account_user_id = in.readString();
        this.edit_doc = in.readInt();
        this.showDocSummary = in.readInt();
        this.viewSellPrice = in.readInt();
        this.viewStock = in.readInt();
        this.show_staff_center = in.readInt();
    }

    /**
     * Android uses this to rebuild Staff objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }
}
