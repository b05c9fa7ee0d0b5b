/*
 * Holds the signed-in account's profile, permission flags and settings as Gson fills them from a
 * JSON response, and turns the raw values into answers callers can use. Most int flags become
 * booleans by comparing with 1, so a missing key, left at 0, reads as off. Lists and JsonElement
 * trees are kept as Gson built them. Settings nested under attribute_config are looked up by key
 * through getAttributeValue, which each attribute getter calls anew on every use. Setters exist
 * for only some private fields, such as jpushTag and editDoc; public fields can be assigned
 * directly.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public long id;
    public String account;
    public String username;
    public String invite_name;
    public String invite_sum;
    public String add_color;
    /**
     * Flag fields arrive as ints and their getters treat only 1 as on, so 2 or -1 read as off;
     * manual_pay is the exception, see manualPayEnable.
     */
    public int bean_mall_open;
    public int mall_open;
    public int color_num;
    public String company_account;
    public String company_name;
    public long commission_id;
    public String currency_symbol;
    public String develop_host;
    public String edit_goods_img;
    public String ecs_ip;
    public int each_add_days;
    public int invite_add_days;
    public String pic_domain;
    public String print_type;
    public String production_host;
    public String role;
    public int show_wallet;
    public int report_entrance_position;
    public int signin_remind;
    public String shop_name;
    public long shop_id;
    public long warehouse_id;
    public String warehouse_name;
    public long staff_id;
    public String staff_name;
    public String vat;
    public int circle_days;
    public int invited_add_days;
    public int last_days;
    public int working_days;
    public int purchase;
    public int inventory;
    public int view_all_doc;
    /**
     * manual_pay feeds two getters with different tests: with a value of 2, manualPayEnable is
     * true while handsReverseEntryEnable is false.
     */
    public int manual_pay;
    public int delete;/*删除订单权限*/
    public int modify;
    public int main_account;
    public int manage_collocation;
    public int plugin_type;
    public String settings;
    public String print_mode;
    /**
     * Starts as an empty string, which stays when the response has no jpush_alias key.
     */
    @SerializedName("jpush_alias")
    private String jpushAlias = "";
    @SerializedName("jpush_tag")
    private String jpushTag = "";
    @SerializedName("edit_doc")
    private int editDoc;/*编辑订单权限 0无 1有*/
    @SerializedName("merchant_admin_login")
    private int merchantAdminLogin;/* 商家后台登录权限 */
    public int type;
    /**
     * No annotation, so Gson fills this from a key named exactly type_name.
     */
    private String type_name;
    @SerializedName("edit_client_point")
    private int editClientPoint;
    public double point_charge;

    public String getTypeName() {
        return type_name;
    }

    public String getJpushTag() {
        return jpushTag;

    }

    public void setJpushTag(String jpushTag) {
        this.jpushTag = jpushTag;
    }

    public String getJpushAlias() {
        return jpushAlias;
    }

    /**
     * These cashier flags are private and are read only through the isAllow_* getters below, each
     * of which compares with 1.
     */
    private int allow_doc_cashier;/*补货单是否开启收银*/
    private int allow_doc_cashier_erasing; /* 补货单是否开启抹零 */
    private int allow_client_cashier;/*客户是否开启收银*/
    private int allow_client_cashier_erasing; /* 客户是否开启抹零 */
    @SerializedName("edit_goods_info")
    private int editGoodsInfo;

    /**
     * True only when update_payment_ctime is exactly 1; the field is declared after this method,
     * which Java permits.
     */
    public boolean updatePaymentCtime() {
        return update_payment_ctime == 1;
    }

    private int update_payment_ctime;/*旧版本流水单编辑时间是否更新 0不更新，1更新*/

    public boolean isAllowManualPayDoc() {
        return allow_manual_pay_doc == 1;
    }

    private int allow_manual_pay_doc; /* 进出货金额是否允许人工调整 */

    public boolean isAllow_client_cashier() {
        return allow_client_cashier == 1;
    }

    public boolean isAllow_client_cashier_erasing() {
        return allow_client_cashier_erasing == 1;
    }

    public boolean isAllow_doc_cashier() {
        return allow_doc_cashier == 1;
    }

    public boolean isAllow_doc_cashier_erasing() {
        return allow_doc_cashier_erasing == 1;
    }

    @SerializedName("delete_goods")
    private int deleteGoods; /*商品删除*/

    public boolean isDeleteGoods() {
        return deleteGoods == 1;
    }

    @SerializedName("delete_customer")
    private int deleteCustomer; /*客户删除*/

    public boolean isDeleteCustomer() {
        return deleteCustomer == 1;
    }

    @SerializedName("delete_supplier")
    private int deleteSupplier; /*供应商删除*/

    public boolean isDeleteSupplier() {
        return deleteSupplier == 1;
    }

    /**
     * The JSON key delete_doc differs from the field name, so the annotation is what links them;
     * without it deleteOrder would stay 0 and isDeleteOrder would return false.
     */
    @SerializedName("delete_doc")
    private int deleteOrder; /*单据删除*/

    public boolean isDeleteOrder() {
        return deleteOrder == 1;
    }

    @SerializedName("delete_payment")
    private int deleteFlow; /*流水记录删除*/

    public boolean isDeleteFlow() {
        return deleteFlow == 1;
    }

    @SerializedName("view_supplier")
    private int viewSupplier;/* 供应商 */

    /**
     * Despite the get prefix this returns a boolean, true only when view_supplier is 1.
     */
    public boolean getViewSupplier() {
        return 1 == viewSupplier;
    }

    @SerializedName("view_goods_trade")
    private int goodsTranRecord; /*商品的出入库记录*/

    /**
     * Unlike the delete and view_supplier getters, this and getClientConData return the raw int,
     * so callers do their own comparison.
     */
    public int getGoodsTranRecord() {
        return goodsTranRecord;
    }

    @SerializedName("view_customer_trade")
    private int clientConData;

    public int getClientConData() {
        return clientConData;
    }

    public Activity activity;

    public List<CustomGoodsCategory> goods_box;
    public List<Map<String, String>> attr_alias;

    @SerializedName("web_url")
    private WebUrl webUrl;

    /**
     * Each list stays null when its key is absent from the response, and the getters below return
     * these same references rather than copies.
     */
    public List<Banner> notification;
    public List<Shop> shop_list;
    public List<Warehouse> warehouse_list;
    public List<Category> category;
    public List<Plugin> plugins_info;
    public List<Payment> payment;
    public List<Staff> staff_list;
    public List<String> allow_shop;
    /**
     * guest and grayscale are kept as raw Gson trees; nothing in this class parses them.
     */
    public JsonElement guest;
    public JsonElement grayscale;
    /**
     * Source for getAttributeValue, expected to hold one object per setting key, each with
     * desc.value inside.
     */
    private JsonElement attribute_config;
    private int buhuobao_version;
    private int update_doc_ctime;

    @SerializedName("is_archive")
    public String isArchive;

    /**
     * Primitive booleans, so they read false when the response omits them.
     */
    public boolean is_more_shop_goods;
    public boolean is_more_shop_client;

    public String getCompany_account() {
        return company_account;
    }

    public String getUsername() {
        return username;
    }

    public List<Banner> getBanners() {
        return notification;
    }

    public List<CustomGoodsCategory> getGoods_box() {
        return goods_box;
    }

    public List<Payment> getPaymentList() {
        return payment;
    }

    public List<Staff> getStaffList() {
        return staff_list;
    }

    public List<Map<String, String>> getAttrAlias() {
        return attr_alias;
    }

    public List<Plugin> getPluginList() {
        return plugins_info;
    }

    public List<Category> getCategoryList() {
        return category;
    }

    public List<Warehouse> getWarehouseList() {
        return warehouse_list;
    }

    public List<Shop> getShopList() {
        return shop_list;
    }

    public List<String> getAllowShop() {
        return allow_shop;
    }

    public int getInviteAddDays() {
        return invite_add_days;
    }

    public int getEachAddDays() {
        return each_add_days;
    }

    public String getInviteSum() {
        return invite_sum;
    }

    public int getInvitedAddDays() {
        return invited_add_days;
    }

    public String getInviteName() {
        return invite_name;
    }

    public int getWorkingDays() {
        return working_days;
    }

    public int getCircleDays() {
        return circle_days;
    }

    public int getLastDays() {
        return last_days;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isMallOpen() {
        return mall_open == 1;
    }

    public boolean isBeanMallOpen() {
        return bean_mall_open == 1;
    }

    public double getPointCharge() {
        return point_charge;
    }

    public boolean isMainAccount() {
        return main_account == 1;
    }

    public boolean showReportEntrance() {
        return 1 == report_entrance_position;
    }

    public boolean showWallet() {
        return show_wallet == 1;
    }

    public boolean isMoreShopClient() {
        return is_more_shop_client;
    }

    public boolean isMoreShopGoods() {
        return is_more_shop_goods;
    }

    public String getProductionHost() {
        return production_host;
    }

    public String getDevelopHost() {
        return develop_host;
    }

    public String getPrintType() {
        return print_type;
    }

    public int getColorNum() {
        return color_num;
    }

    public String getPicDomain() {
        return pic_domain;
    }

    public String getRole() {
        return role;
    }

    public String getWarehouseName() {
        return warehouse_name;
    }

    public long getWarehouseId() {
        return warehouse_id;
    }

    public String getShopName() {
        return shop_name;
    }

    public long getCommissionId() {
        return commission_id;
    }

    public boolean manageCollocationEnable() {
        return manage_collocation == 1;
    }

    public boolean modifyEnable() {
        return modify == 1;
    }

    public boolean deleteEnable() {
        return delete == 1;
    }

    /**
     * Only an exact 1 counts here, while manualPayEnable accepts any positive value.
     */
    public boolean handsReverseEntryEnable() {
        return manual_pay == 1;
    }

    /**
     * Any positive manual_pay counts, so 1 and 2 both enable it; 0 and negatives do not.
     */
    public boolean manualPayEnable() {
        return manual_pay > 0;
    }

    public boolean viewAllDocEnable() {
        return view_all_doc == 1;
    }

    public boolean inventoryEnable() {
        return inventory == 1;
    }

    public boolean purchaseEnable() {
        return purchase == 1;
    }

    public long getShopId() {
        return shop_id;
    }

    public String getStaffName() {
        return staff_name;
    }

    public long getStaffId() {
        return staff_id;
    }

    /**
     * Calling equals on the literal means a null print_mode gives false instead of throwing.
     */
    public boolean isEfolix() {
        return "efolix".equals(print_mode);
    }

    public String getPrint_mode() {
        return print_mode;
    }

    public String getEcsIp() {
        return ecs_ip;
    }

    public String getSettings() {
        return settings;
    }

    public JsonElement getGrayscale() {
        return grayscale;
    }

    public JsonElement getGuest() {
        return guest;
    }

    public boolean remindSignin() {
        return signin_remind == 1;
    }

    public String getCompanyName() {
        return company_name;
    }

    public String getAccount() {
        return account;
    }

    public int getPlugin_type() {
        return plugin_type;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getUser_data_save() {
        return user_data_save;
    }

    private String user_data_save;

    public int getEditClientPoint() {
        return editClientPoint;
    }

    public void setEditClientPoint(int editClientPoint) {
        this.editClientPoint = editClientPoint;
    }

    public int getMerchantAdminLogin() {
        return merchantAdminLogin;
    }

    public void setMerchantAdminLogin(int merchantAdminLogin) {
        this.merchantAdminLogin = merchantAdminLogin;
    }

    public int getEditClientInfo() {
        return editClientInfo;
    }

    public void setEditClientInfo(int editClientInfo) {
        this.editClientInfo = editClientInfo;
    }

    public int getViewClientInfo() {
        return viewClientInfo;
    }

    public void setViewClientInfo(int viewClientInfo) {
        this.viewClientInfo = viewClientInfo;
    }

    /**
     * Declared after their getters and setters; Gson maps them by the annotated keys, so their
     * position in the class does not matter.
     */
    @SerializedName("view_client_info")
    private int viewClientInfo;// 查看客户
    @SerializedName("edit_client_info")
    private int editClientInfo;// 编辑客户

    public int getEditGoodsInfo() {
        return editGoodsInfo;
    }

    public void setEditGoodsInfo(int editGoodsInfo) {
        this.editGoodsInfo = editGoodsInfo;
    }

    public int getEditDoc() {
        return editDoc;
    }

    public void setEditDoc(int editDoc) {
        this.editDoc = editDoc;
    }

    public WebUrl getWebUrl() {
        return webUrl;
    }

    /**
     * True only when the stored value is exactly "1"; null, "0" or "true" all give false.
     */
    public boolean getCustomAttributeClientSupplier() {
        String json = getAttributeValue("customized_batch_attribute_clientSupplier");
        if (TextUtils.isEmpty(json) || !"1".equals(json)) {
            return false;
        }
        return true;
    }

    public boolean getCustomAttributeProduct() {
        String json = getAttributeValue("customized_batch_attribute_product");
        if (TextUtils.isEmpty(json) || !"1".equals(json)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as the two getters above: only the value "1" for upload_hd_image returns true.
     */
    public boolean getUploadImgByFlutter() {
        String json = getAttributeValue("upload_hd_image");
        if (TextUtils.isEmpty(json) || !"1".equals(json)) {
            return false;
        }
        return true;
    }

    public String getAdvancedSettingVipSystemEditDoc() {
        return getAttributeValue("vip_system_edit_doc");
    }

    /**
     * Falls back to 2 when goods_price_precision is missing or empty; "3" returns 3, while a
     * non-integer such as "2.5" makes Integer.parseInt throw NumberFormatException, which is not
     * caught here.
     */
    public int getPriceOriginalPrecision() {
        String pricePrecision = getAttributeValue("goods_price_precision");
        if (pricePrecision != null && !TextUtils.isEmpty(pricePrecision)) {
            return Integer.parseInt(pricePrecision);
        } else {
            return 2;
        }
    }


    /**
     * Same default of 2 and same parsing as getPriceOriginalPrecision, applied to the
     * after-discount price key.
     */
    public int getDiscountPricePrecision() {
        String discountPricePrecision = getAttributeValue("sku_after_discount_price_precision");
        if (discountPricePrecision != null && !TextUtils.isEmpty(discountPricePrecision)) {
            return Integer.parseInt(discountPricePrecision);
        } else {
            return 2;
        }
    }

    public int getSkuSubPricePrecision() {
        String skuSubPricePrecision = getAttributeValue("sku_sub_price_precision");
        if (skuSubPricePrecision != null && !TextUtils.isEmpty(skuSubPricePrecision)) {
            return Integer.parseInt(skuSubPricePrecision);
        } else {
            return 2;
        }
    }

    /**
     * Unlike the price precisions this returns the raw string, which is null when the key is
     * missing; callers must parse and default it themselves.
     */
    public String getGoodsQuantityPrecision() {
        return getAttributeValue("goods_quantity_precision");
    }

    public String getAdvancedSettingDefaultUnit() {
        return getAttributeValue("goods_default_unit");
    }


    public String getShareType() {
        return getAttributeValue("share_doc_type");
    }

    /**
     * Serializes attribute_config to text, parses it with org.json, then follows key, desc, value.
     * For example {"goods_price_precision":{"desc":{"value":"3"}}} with that key yields "3". A
     * missing key, desc or value, or a non-object at either level throws JSONException, which is
     * caught and turned into null.
     */
    private String getAttributeValue(String key) {
        String s = GsonUtils.INSTANCE.beanToJson(attribute_config);
        // An empty serialization means there is nothing to search, so the result is null.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getJSONObject throws rather than returning null when the key is absent, so
                // absence reaches the catch block.
                jsonObject = jsonObject.getJSONObject(key);
                if (jsonObject != null) {
                    JSONObject desc = jsonObject.getJSONObject("desc");
                    // Android's getString coerces non-string values, so a numeric 3 in the JSON
                    // comes back as "3".
                    return desc.getString("value");
                } else {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public int getBuhuobao_version() {
        return buhuobao_version;
    }

    public void setBuhuobao_version(int buhuobao_version) {
        this.buhuobao_version = buhuobao_version;
    }

    public int getUpdate_doc_ctime() {
        return update_doc_ctime;
    }

    public String getIsArchive() {
        return isArchive;
    }
}
