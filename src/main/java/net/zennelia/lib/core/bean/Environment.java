/*
 * Holds the signed-in account's settings and permissions as one object, built by parse from the
 * values of a UserInfo. Most getters return a field as stored, but a few derive their result. The
 * permission getters such as getEditDoc grant access to the admin role or to an int flag equal to
 * 1. isPayingUser and isTrialAccount split accounts by the type number, and isMiniProgramShare
 * parses the share type text. All role checks go through getRole, so the role string decides
 * admin, manager and product manager access. Fields marked @SerializedName use those JSON keys
 * whenever Gson maps this class.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.aliyun.common.utils.L;
import com.google.gson.annotations.SerializedName;

public class Environment {
    public long id;
    public String username;
    public String guestName;
    public boolean show_wallet;
    public String account;
    public int each_add_days;
    public int circle_days;
    public String invite_name;
    public String invite_sum;
    public int invited_add_days;
    public int invite_add_days;
    public int last_days;
    public int working_days;
    public boolean mall_open;
    public String company_account;
    public int color_num;
    public String company_name;
    public String pic_domain;
    public double point_charge;
    public String print_mode;
    public boolean is_more_shop_goods;
    public boolean is_more_shop_client;
    public String ecs_ip;
    public int print_type;
    public String production_host;
    public String develop_host;
    public long shop_id;
    public String shop_name;
    public long warehouse_id;
    public String warehouse_name;
    /**
     * Compared case-sensitively with "admin", "manager" and "ProductManager" by isAdmin, isManager
     * and isGoodsManager. A null role matches none of them.
     */
    private String role;
    public boolean delete;
    public boolean modify;
    public boolean signin_remind;
    public boolean purchase;
    public boolean inventory;
    public boolean view_all_doc;
    private long staff_id;
    public String staff_name;
    public boolean manage_collocation;
    public boolean main_account;
    public boolean manual_pay;
    private boolean handsReverseEntryEnable; // 手工反结账
    /**
     * Account tier number copied from UserInfo. isTrialAccount is true at 1 and isPayingUser at 2
     * or more, so 0 or a negative value counts as neither.
     */
    private int type;
    private String typeName;
    /**
     * Kept as text and read as a number only in isMiniProgramShare, so "2" and "2.0" are treated
     * alike there.
     */
    public String shareType;

    private String vipSystemEditDoc;
    public String goodsDefaultUnit;
    public String goodsQuantityPrecision;
    /**
     * Decimal places for the discounted price, the original price and the SKU subtotal. parse
     * copies them from UserInfo and logs them.
     */
    private int discountPricePrecision, priceOriginalPrecision, skuSubPricePrecision;
    private int buhuobao_version;
    private String userDataSave;
    @SerializedName("update_doc_ctime")
    private int updateDocCtime;// 导入时间开关 为1为开 其他关
    private boolean isNewFlutterCustomAttributeProduct;
    private boolean isNewFlutterCustomAttributeClientSupplier;
    @SerializedName("merchant_admin_login")
    private int merchantAdminLogin;
    private int plugin_type;//插件类型
    public boolean isNewImageUpload=false;//新版本是否使用上传图片
    /**
     * This and the following int permission flags are granted only when equal to 1. Their boolean
     * getters also grant them to the admin role, whatever the flag holds.
     */
    @SerializedName("edit_doc")
    private int editDoc;
    @SerializedName("edit_client_point")
    private int editClientPoint;
    @SerializedName("view_client_info")
    private int viewClientInfo;
    @SerializedName("edit_client_info")
    private int editClientInfo;
    @SerializedName("edit_goods_info")
    private int editGoodsInfo;
    private boolean isArchive = false;
    /**
     * Feature switches that count as enabled only when exactly 1. Any other value, including the
     * default 0, disables them.
     */
    private int goodsTranRecord;
    private int clientConData;

    private String jpushTag;
    private String jpushAlias;
    private WebUrl webUrl;
    public boolean show_report_entrance;
    /**
     * Cashier switches for clients and for orders, each paired with a separate price-drop switch.
     * All four are filled from UserInfo in parse.
     */
    private boolean allowClientCash;
    private boolean allowClientCashDropPrice;
    private boolean allowOrderCash;
    private boolean allowOrderCashDropPrice;
    // 导入时间
    public boolean updatePaymentCtime;

    public boolean isUpdatePaymentCtime() {
        return updatePaymentCtime;
    }

    public boolean isAllowAccessSupplierInfo() {
        return allowAccessSupplierInfo;
    }

    public void setAllowAccessSupplierInfo(boolean allowAccessSupplierInfo) {
        this.allowAccessSupplierInfo = allowAccessSupplierInfo;
    }

    /**
     * Declared after its accessors; parse fills it from UserInfo.getViewSupplier.
     */
    private boolean allowAccessSupplierInfo;

    public String getJpushTag() {
        return jpushTag;
    }

    public void setJpushTag(String jpushTag) {
        this.jpushTag = jpushTag;
    }

    public String getJpushAlias() {
        return jpushAlias;
    }

    public void setJpushAlias(String jpushAlias) {
        this.jpushAlias = jpushAlias;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isNewFlutterCustomAttributeProduct() {

        return isNewFlutterCustomAttributeProduct;
    }

    public void setNewFlutterCustomAttributeProduct(boolean newFlutterCustomAttributeProduct) {
        isNewFlutterCustomAttributeProduct = newFlutterCustomAttributeProduct;
    }

    public boolean isNewFlutterCustomAttributeClientSupplier() {
        return isNewFlutterCustomAttributeClientSupplier;
    }

    public void setNewFlutterCustomAttributeClientSupplier(boolean newFlutterCustomAttributeClientSupplier) {
        isNewFlutterCustomAttributeClientSupplier = newFlutterCustomAttributeClientSupplier;
    }

    /**
     * Admins always pass; any other role needs edit_doc equal to 1. For example, role "manager"
     * with editDoc 0 gives false, while role "admin" with editDoc 0 gives true.
     */
    public boolean getEditDoc() {
        return isAdmin() || editDoc == 1;
    }

    public void setEditDoc(int editDoc) {
        this.editDoc = editDoc;
    }

    public int getMerchantAdminLogin() {
        return merchantAdminLogin;
    }

    public void setMerchantAdminLogin(int merchantAdminLogin) {
        this.merchantAdminLogin = merchantAdminLogin;
    }

    /**
     * Same rule as getEditDoc: the admin role or a flag of 1.
     */
    public boolean getEditClientPoint() {
        return isAdmin() || editClientPoint == 1;
    }

    public void setEditClientPoint(int editClientPoint) {
        this.editClientPoint = editClientPoint;
    }

    /**
     * Viewing client info follows the same admin-or-1 rule as editing it, but each reads its own
     * flag, so view can be granted without edit.
     */
    public boolean getViewClientInfo() {
        return isAdmin() || viewClientInfo == 1;
    }

    public void setViewClientInfo(int viewClientInfo) {
        this.viewClientInfo = viewClientInfo;
    }

    public boolean getEditClientInfo() {
        return isAdmin() || editClientInfo == 1;
    }

    public void setEditClientInfo(int editClientInfo) {
        this.editClientInfo = editClientInfo;
    }

    public boolean getEditGoodsInfo() {
        return isAdmin() || editGoodsInfo == 1;
    }

    public void setEditGoodsInfo(int editGoodsInfo) {
        this.editGoodsInfo = editGoodsInfo;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * A null or empty shareType returns false before any parsing. Otherwise the text is parsed as
     * a double, so "2" or "2.00" gives true and "3" gives false. Non-numeric text throws
     * NumberFormatException.
     */
    public boolean isMiniProgramShare() {
        if (TextUtils.isEmpty(shareType)) {
            return false;
        }
        double type = Double.parseDouble(shareType);
        return 2.0 == type;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public boolean updateDocCtimeEnable() {
        return updateDocCtime == 1 ;
    }

    public int getType() {
        return type;
    }

    public int getPlugin_type(){
        return plugin_type;
    }

    /**
     * Any type above 1 counts as paying; type 1 (trial) or 0 returns false.
     */
    public boolean isPayingUser() {
        return getType() > 1;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getAccount() {
        return account;
    }

    public String getCompanyName() {
        return company_name;
    }

    public long getId() {
        return id;
    }

    public boolean remindSignin() {
        return signin_remind;
    }

    public String getEcsIp() {
        return ecs_ip;
    }

    public String getPrintMode() {
        return print_mode;
    }

    /**
     * Returns a boxed Boolean that is never null, because a null print_mode compares unequal and
     * yields false.
     */
    public Boolean isEfolix() {
        return "efolix".equals(print_mode);
    }

    public long getStaffId() {
        return staff_id;
    }

    public String getStaffName() {
        return staff_name;
    }

    public long getShopId() {
        return shop_id;
    }

    public boolean purchaseEnable() {
        return purchase;
    }

    public boolean inventoryEnable() {
        return inventory;
    }

    public boolean viewAllDocEnable() {
        return view_all_doc;
    }

    public boolean manualPayEnable() {
        return manual_pay;
    }

    public boolean isHandsReverseEntryEnable() {
        return handsReverseEntryEnable;
    }

    public boolean deleteEnable() {
        return delete;
    }

    public boolean modifyEnable() {
        return modify;
    }

    public boolean manageCollocationEnable() {
        return manage_collocation;
    }

    public String getShopName() {
        return shop_name;
    }

    public long getWarehouseId() {
        return warehouse_id;
    }

    public String getWarehouseName() {
        return warehouse_name;
    }

    public String getRole() {
        return role;
    }

    /**
     * TextUtils.equals accepts a null role and returns false for it. The comparison is
     * case-sensitive, so "Admin" is not treated as an admin. The permission getters above depend
     * on this check.
     */
    public boolean isAdmin() {
        return TextUtils.equals("admin", getRole());
    }

    public boolean isManager() {
        return TextUtils.equals("manager", getRole());
    }

    public boolean isGoodsManager() {
        return TextUtils.equals("ProductManager", getRole());
    }

    public String getPicDomain() {
        return pic_domain;
    }

    public int getColorNum() {
        return color_num;
    }

    public int getPrintType() {
        return print_type;
    }

    public String getProductionHost() {
        return production_host;
    }

    public String getDevelopHost() {
        return develop_host;
    }

    public boolean isMoreShopGoods() {
        return is_more_shop_goods;
    }

    public boolean isMoreShopClient() {
        return is_more_shop_client;
    }

    public boolean showWallet() {
        return show_wallet;
    }

    public boolean isMainAccount() {
        return main_account;
    }

    public double getPointCharge() {
        return point_charge;
    }

    public boolean isMallOpen() {
        return mall_open;
    }

    public int getLastDays() {
        return last_days;
    }

    public int getCircleDays() {
        return circle_days;
    }

    public int getWorkingDays() {
        return working_days;
    }

    public String getInviteName() {
        return invite_name;
    }

    public int getInvitedAddDays() {
        return invited_add_days;
    }

    public String getInviteSum() {
        return invite_sum;
    }

    public int getInviteAddDays() {
        return invite_add_days;
    }

    public int getEachAddDays() {
        return each_add_days;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True only for one fixed account id; every other id, including the default 0, gives false.
     */
    public boolean isDemoAccount() {
        return id == 1823;
    }

    /**
     * Exact match on type 1. Compare isPayingUser, which needs a type above 1.
     */
    public boolean isTrialAccount() {
        return type == 1;
    }


    /**
     * Builds a fresh instance by copying values from the given UserInfo; nothing is read from any
     * earlier Environment. Boolean permissions are copied as booleans. Int flags such as edit_doc
     * keep their raw numbers, so the getters can apply the admin rule later. The guestName
     * argument is used only when the user has no guest object.
     */
    public static Environment parse(String guestName, UserInfo user) {
        Environment environment = new Environment();
        environment.id = user.getId();
        environment.account = user.getAccount();
        environment.circle_days = user.getCircleDays();
        environment.color_num = user.getColorNum();
        environment.company_name = user.getCompanyName();
        environment.company_account = user.getCompany_account();
        environment.delete = user.deleteEnable();
        // The five per-kind delete rights go into fields declared near the end of the class,
        // separate from the general delete flag set just above.
        environment.deleteGoodsEnable = user.isDeleteGoods();
        environment.deleteCustomerEnable = user.isDeleteCustomer();
        environment.deleteSupplierEnable = user.isDeleteSupplier();
        environment.deleteOrderEnable = user.isDeleteOrder();
        environment.deleteFlowEnable = user.isDeleteFlow();
        environment.allowAccessSupplierInfo = user.getViewSupplier();
        environment.develop_host = user.getDevelopHost();
        environment.each_add_days = user.getEachAddDays();
        environment.circle_days = user.getCircleDays();
        environment.main_account = user.isMainAccount();
        environment.mall_open = user.isMallOpen();
        environment.ecs_ip = user.getEcsIp();
        environment.print_mode = user.getPrint_mode();
        environment.inventory = user.inventoryEnable();
        environment.invite_add_days = user.getInviteAddDays();
        environment.invite_name = user.getInviteName();
        environment.invite_sum = user.getInviteSum();
        environment.invited_add_days = user.getInvitedAddDays();
        environment.pic_domain = user.getPicDomain();
        environment.manual_pay = user.manualPayEnable();
        environment.handsReverseEntryEnable = user.isAllowManualPayDoc();
        environment.point_charge = user.getPointCharge();
        environment.is_more_shop_client = user.isMoreShopClient();
        environment.is_more_shop_goods = user.isMoreShopGoods();
        environment.develop_host = user.getDevelopHost();
        environment.production_host = user.getProductionHost();
        environment.role = user.getRole();
        environment.modify = user.modifyEnable();
        environment.signin_remind = user.remindSignin();
        environment.warehouse_id = user.getWarehouseId();
        environment.warehouse_name = user.getWarehouseName();
        environment.working_days = user.getWorkingDays();
        environment.last_days = user.getLastDays();
        environment.each_add_days = user.getEachAddDays();
        environment.manage_collocation = user.manageCollocationEnable();
        // Text print type "1" becomes 1 and any other text becomes 0, so after parsing the int
        // field holds only 0 or 1.
        environment.print_type = user.getPrintType().equals("1") ? 1 : 0;
        environment.purchase = user.purchaseEnable();
        environment.shop_id = user.getShopId();
        environment.shop_name = user.getShopName();
        environment.show_wallet = user.showWallet();
        environment.type = user.getType();
        environment.typeName = user.getTypeName();
        environment.plugin_type=user.getPlugin_type();
        environment.view_all_doc = user.viewAllDocEnable();
        environment.username = user.getUsername();
        environment.staff_id = user.getStaffId();
        environment.staff_name = user.getStaffName();
        // When a guest JSON object is present, its company_name replaces the passed-in guestName.
        // In that case the object must hold company_name, or the getAsString call on the missing
        // value throws.
        environment.guestName = user.getGuest() == null ? guestName : user.getGuest().getAsJsonObject().get("company_name").getAsString();
        environment.buhuobao_version = user.getBuhuobao_version();
        environment.updateDocCtime = user.getUpdate_doc_ctime();
        environment.userDataSave = user.getUser_data_save();
        environment.vipSystemEditDoc = user.getAdvancedSettingVipSystemEditDoc();
        environment.goodsDefaultUnit = user.getAdvancedSettingDefaultUnit();
        environment.goodsQuantityPrecision = user.getGoodsQuantityPrecision();
        environment.priceOriginalPrecision = user.getPriceOriginalPrecision();
        environment.discountPricePrecision = user.getDiscountPricePrecision();
        environment.skuSubPricePrecision = user.getSkuSubPricePrecision();
        // Logs the price precisions at info level through two separate L loggers. This does not
        // change any field.
        L.i("商品折前价格精度 " + environment.priceOriginalPrecision);
        com.solriro.zennelia.common.utils.L.i("价格精度 折后价 " + user.getDiscountPricePrecision() + " sku小计： " + user.getSkuSubPricePrecision());
        environment.shareType = user.getShareType();
        environment.setNewFlutterCustomAttributeClientSupplier(user.getCustomAttributeClientSupplier());
        environment.setNewFlutterCustomAttributeProduct(user.getCustomAttributeProduct());
        environment.isNewImageUpload = user.getUploadImgByFlutter();
        environment.editDoc = user.getEditDoc();
        // Uses the setter rather than a direct field write; the setter only stores the value.
        environment.setMerchantAdminLogin(user.getMerchantAdminLogin());
        environment.editClientPoint = user.getEditClientPoint();
        environment.viewClientInfo = user.getViewClientInfo();
        environment.editClientInfo = user.getEditClientInfo();
        environment.editGoodsInfo = user.getEditGoodsInfo();
        environment.isArchive = "0".equals(user.getIsArchive());
        environment.goodsTranRecord = user.getGoodsTranRecord();
        environment.clientConData = user.getClientConData();
        environment.show_report_entrance = user.showReportEntrance();
        environment.setWebUrl(user.getWebUrl());
        environment.jpushAlias = user.getJpushAlias();
        environment.jpushTag = user.getJpushTag();
        environment.allowClientCash = user.isAllow_client_cashier();
        environment.allowClientCashDropPrice = user.isAllow_client_cashier_erasing();
        environment.allowOrderCash = user.isAllow_doc_cashier();
        environment.allowOrderCashDropPrice = user.isAllow_doc_cashier_erasing();
        environment.updatePaymentCtime = user.updatePaymentCtime();
        return environment;
    }

    public int getDiscountPricePrecision() {
        return discountPricePrecision;
    }

    public int getSkuSubPricePrecision() {
        return skuSubPricePrecision;
    }

    public boolean isAllowClientCash() {
        return allowClientCash;
    }

    public boolean isAllowClientCashDropPrice() {
        return allowClientCashDropPrice;
    }

    public boolean isAllowOrderCash() {
        return allowOrderCash;
    }

    public boolean isAllowOrderCashDropPrice() {
        return allowOrderCashDropPrice;
    }


    public boolean isDeleteGoodsEnable() {
        return deleteGoodsEnable;
    }

    public boolean isDeleteCustomerEnable() {
        return deleteCustomerEnable;
    }

    public boolean isDeleteSupplierEnable() {
        return deleteSupplierEnable;
    }

    public boolean isDeleteOrderEnable() {
        return deleteOrderEnable;
    }

    public boolean isDeleteFlowEnable() {
        return deleteFlowEnable;
    }

    /**
     * Per-kind delete permissions, set only in parse. An instance created with new and not filled
     * by parse leaves all five false.
     */
    private boolean deleteGoodsEnable;
    private boolean deleteCustomerEnable;
    private boolean deleteSupplierEnable;
    private boolean deleteOrderEnable;
    private boolean deleteFlowEnable;


    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public int getBuhuobaoVersion() {
        return buhuobao_version;
    }

    public String getVipSystemEditDoc() {
        return vipSystemEditDoc;
    }

    public String getGoodsDefaultUnit() {
        return goodsDefaultUnit;
    }

    public String getGoodsQuantityPrecision() {
        return goodsQuantityPrecision;
    }

    public int getPriceOriginalPrecision() {
        return priceOriginalPrecision;
    }

    /**
     * 是否是小数精度
     */
    public boolean isDecimalPrecision() {
        // Any non-empty value other than "0" means decimals are allowed: "2" gives true, while
        // null, "" or "0" give false. The null check must come first, because isEmpty on null
        // would throw.
        return goodsQuantityPrecision != null && !"0".equals(goodsQuantityPrecision) && !goodsQuantityPrecision.isEmpty();
    }

    public boolean canUseGoodUnit() {
        // True unless the default unit is exactly "1". A null value or any other value, such as
        // "0", allows units.
        return !"1".equals(goodsDefaultUnit);
    }

    public boolean isArchive() {
        return isArchive;
    }

    /**
     * Negation of goodsTranRecordEnable, so any stored value other than 1 returns true here.
     */
    public boolean unGoodsTranRecord() {
        return !goodsTranRecordEnable();
    }

    public boolean goodsTranRecordEnable() {
        return goodsTranRecord == 1;
    }

    /**
     * Negation of clientConDataEnable, true for every value except 1.
     */
    public boolean unClientConData() {
        return !clientConDataEnable();
    }

    public boolean clientConDataEnable() {
        return clientConData == 1;
    }


    public String getUserDataSave() {
        return userDataSave;
    }

    public WebUrl getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(WebUrl webUrl) {
        this.webUrl = webUrl;
    }
}
