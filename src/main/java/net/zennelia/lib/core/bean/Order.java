/*
 * Describes one order as it arrives in JSON, with int constants for order type, source, payment
 * state and shipping state that the int fields are compared against. Most fields are public and
 * filled by their own name; fields with @SerializedName take their value from a differently named
 * key. The boolean helpers turn raw codes into answers. Most treat 1 or "1" as yes,
 * declaration_status 2 means fully declared, and type combined with trans_id or from picks out
 * transfer and micro-store orders. Equality and hashing use only id, so an order can key a map or
 * set whatever its other fields hold.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Order implements ISearch {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_DEFAULT, TYPE_PURCHASE, TYPE_RETURN, TYPE_RETURN_FACTORY, TYPE_EXPENSE, TYPE_ADVANCE, TYPE_TRANSFER, TYPE_INVENTORY, TYPE_CASH})
    public @interface TYPE {
    }

    /**
     * Type codes run from 1 to 9 with no gaps; TYPE_PURCHASE and TYPE_TRANSFER feed the transfer
     * checks below, and TYPE_DEFAULT feeds the micro-store check.
     */
    public static final int TYPE_DEFAULT = 1;//默认
    public static final int TYPE_PURCHASE = 2;//采购
    public static final int TYPE_RETURN = 3;//退货
    public static final int TYPE_RETURN_FACTORY = 4;//退货到厂家
    public static final int TYPE_EXPENSE = 5;//报损
    public static final int TYPE_ADVANCE = 6;//预支
    public static final int TYPE_TRANSFER = 7;//转仓单
    public static final int TYPE_INVENTORY = 8;//盘点
    public static final int TYPE_CASH = 9;//日结单

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FROM_XDD, FROM_WX, FROM_BHB})
    public @interface FROM {
    }

    /**
     * Source codes are 0, 1 and 4, not a continuous range, so code that range-checks a source must
     * compare against these constants rather than a bound.
     */
    public static final int FROM_XDD = 0;//掌柜助手
    public static final int FROM_WX = 1;//微店
    public static final int FROM_BHB = 4;//蘑菇小店

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PAY_NOT, PAY_PART, PAY_ALL})
    public @interface PAY {
    }

    /**
     * PAY_* and SHIP_* share the values 0, 1 and 2 and match the codes described for pay_status
     * and shipping_status below; those fields are plain ints without the annotations.
     */
    public static final int PAY_NOT = 0;//未付款
    public static final int PAY_PART = 1;//部分付款
    public static final int PAY_ALL = 2;//全部付款

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHIP_NOT, SHIP_PART, SHIP_ALL})
    public @interface SHIP {
    }

    public static final int SHIP_NOT = 0;//未发货
    public static final int SHIP_PART = 1;//部分发货
    public static final int SHIP_ALL = 2;//全部发货


    public String id;//订单ID
    public String number;//订单号
    public int type;//订单类型
    public int from;//订单来源
    public String doc_sn;
    public String pos_num;//流水号，显示在IOS终端上（pos付款）
    public long shop_id;//所属门店
    public long staff_id;//所属员工
    public long client_id;//所属客户
    public String client_name;//客户名
    public String customer_name;//厂家信息
    public long client_add_id;//地址id
    public String shipping_name;//运送方式
    public String shipping_price;//运费
    /**
     * address, quantity, price, stime and etime have getters but no setters, so other code using
     * this class's methods can only read them.
     */
    private String address;
    public String pay_name;// 付款记录里获取已支付的途径
    /**
     * Kept as a raw JSON tree, so its shape is not checked when parsed and callers must inspect it
     * themselves.
     */
    public JsonElement pos_payment;// ios pos 支付方式
    private boolean isChecked;
    private String quantity;
    public String tag;
    public String total_price;
    public String total_vat;
    public String calc_price;//折扣
    /**
     * Filled from the "client_address_info" key, not from a key named after the field.
     */
    @SerializedName("client_address_info")
    private ClientAddressInfoBean clientAddressInfoBean;
    public String paid_price; // 支付总金额
    private double price;
    private String remark;
    private String etime;
    private String stime;
    public String ctime;
    public long trans_id;// 转仓单关联订单的ID
    public String goods_img;//购物车商品
    public String order_pack_num; // 小单位份数
    public String order_quantity_pack; //开单数量转成小单位份数
    public String goods_quantity;//商品总数量
    public String show_name;

    /**
     * Stored as text; hasUnShippedQuantity parses it as an integer each time it is asked.
     */
    @SerializedName("unshipped_quantity")
    private String unShippedQuantity;
    @SerializedName("not_paid_price")
    private String notPaidPrice;
    @SerializedName("show_attachment_tag")
    private int showAttachmentTag;

    /**
     * The three print flags are independent booleans, each read and written by its own accessor
     * pair.
     */
    @SerializedName("is_printed")
    private boolean isPrinted; // 开单打印标记
    @SerializedName("invoice_printed")
    private boolean invoicePrinted; // 开单打印标记
    @SerializedName("distribution_printed")
    private boolean distributionPrinted; // 开单打印标记

    public int edit_status; // 修改标记，edit_status: 1表示过修改,0表示未修改过
    public int price_change; // 标记该单商品的价格是否有发生过修改
    private int declaration_status; // 报关状态 declaration_status 0，开单权重，未选择权。1，部分报关。 2，报关完毕。
    @SerializedName("client_type")
    private int clientType;// 客户类型
    private String pay_channel;
    @SerializedName("unpaid_price")
    private String unPaidPrice;
    @SerializedName("not_used_price")
    public String notUsedPrice;
    /**
     * Read only through isReserveComplete, which treats 1 as complete and every other value as not
     * complete.
     */
    @SerializedName("reserve_complete")
    private int reserveComplete;
    /**
     * is_vat and is_before are strings; isVat and isInitialDebt compare them with "1", so null or
     * any other text gives false.
     */
    @SerializedName("is_vat")
    private String is_vat;
    private String is_before;

    public JsonObject staff_info;
    public long reserve_id;

    // 订单状态
    // pay_status: 0 未付 1部分付款 2完全付款; shipping_status: 0 未发货 1部分发货 2全部发货
    public int pay_status;
    public int shipping_status;

    // from 从ios点击过来的订单列表
    public int show;

    public int getShowAttachmentTag() {
        return showAttachmentTag;
    }

    public void setShowAttachmentTag(int showAttachmentTag) {
        this.showAttachmentTag = showAttachmentTag;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getAddress() {
        return address;
    }

    public void setUnShippedQuantity(String unShippedQuantity) {
        this.unShippedQuantity = unShippedQuantity;
    }

    public void setUnPaidPrice(String unPaidPrice) {
        this.unPaidPrice = unPaidPrice;
    }

    public String getUnShippedQuantity() {
        return unShippedQuantity;
    }

    /**
     * Example: "3" gives true, and "0" or "-2" gives false. null, "" or "2.5" make
     * Integer.parseInt throw NumberFormatException, which is caught, so the method returns false.
     */
    public boolean hasUnShippedQuantity() {
        try {
            return Integer.parseInt(unShippedQuantity) > 0;
        } catch (Exception e) {
        }

        return false;
    }

    public String getUnPaidPrice() {
        return unPaidPrice;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public String getNotUsedPrice() {
        return notUsedPrice;
    }

    public boolean isReserveComplete() {
        return reserveComplete == 1;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public boolean isPrinted() {
        return isPrinted;
    }

    public boolean isInvoicePrinted() {
        return invoicePrinted;
    }

    public void setInvoicePrinted(boolean invoicePrinted) {
        this.invoicePrinted = invoicePrinted;
    }

    public boolean isDistributionPrinted() {
        return distributionPrinted;
    }

    public void setDistributionPrinted(boolean distributionPrinted) {
        this.distributionPrinted = distributionPrinted;
    }

    public void setPrinted(boolean printed) {
        isPrinted = printed;
    }

    public String getClient_name() {
        return client_name;
    }


    /**
     * 是否是全部报关
     * @return true为全部报关
     */
    public boolean isCompletelyDeclaration() {
        return declaration_status == 2;
    }

    public ClientAddressInfoBean getClientAddressInfoBean() {
        return clientAddressInfoBean;
    }

    public String getNotPaidPrice() {
        return notPaidPrice;
    }

    public void setNotPaidPrice(String notPaidPrice) {
        this.notPaidPrice = notPaidPrice;
    }

    public boolean isInitialDebt() {
        return "1".equals(is_before);
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setTotal_vat(String total_vat) {
        this.total_vat = total_vat;
    }

    public String getTotal_vat() {
        return total_vat;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCtime() {
        return ctime;
    }

    public String getGoodsQuantity() {
        return goods_quantity;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the equals call below never runs on null. The
     * order counts as locked only when pay_name is exactly "payment_locking".
     */
    public boolean isLocked() {
        if (TextUtils.isEmpty(pay_name))
            return false;
        return pay_name.equals("payment_locking");
    }


    /**
     * Both constructors set only id, and number in the second. Every other field keeps its Java
     * default until parsing or a setter fills it, for example type 0, which matches none of the
     * TYPE_ constants.
     */
    public Order(String id) {
        this.id = id;
    }

    public Order(String id, String number) {
        this.id = id;
        this.number = number;
    }


    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public String getDocSn() {
        return doc_sn;
    }

    public String getPosNum() {
        return pos_num;
    }

    public long getShopId() {
        return shop_id;
    }

    public long getStaffId() {
        return staff_id;
    }

    public long getClientId() {
        return client_id;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public long getClientAddId() {
        return client_add_id;
    }

    public String getShippingName() {
        return shipping_name;
    }

    public String getShippingPrice() {
        return shipping_price;
    }

    public String getPayName() {
        return pay_name;
    }

    public JsonElement getPosPayment() {
        return pos_payment;
    }

    public String getTag() {
        return tag;
    }

    public String getGoodsImg() {
        return goods_img;
    }

    public boolean isEdited() {
        return edit_status == 1;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public int getShippingStatus() {
        return shipping_status;
    }

    public boolean priceIsChange() {
        return price_change == 1;
    }

    public int getShow() {
        return show;
    }

    public String getOrderPackNum() {
        return order_pack_num;
    }

    public String getOrderQuantityPack() {
        return order_quantity_pack;
    }

    public String getCalcPrice() {
        return calc_price;
    }

    public String getPaidPrice() {
        return paid_price;
    }

    public long getTransId() {
        return trans_id;
    }

    public long getReserveId() {
        return reserve_id;
    }

    public JsonObject getStaffInfo() {
        return staff_info;
    }

    /**
     * An order counts as a transfer in either direction: type 7 is outgoing, while type 2 with a
     * nonzero trans_id is incoming. Type 2 with trans_id 0 is an ordinary purchase.
     */
    public boolean isTransferOrder() {
        return isTransferOutOrder() || isTransferInOrder();
    }

    public boolean isTransferOutOrder() {
        return TYPE_TRANSFER == type;
    }

    /**
     * Returns a boxed Boolean, but never null, since equals always yields true or false.
     */
    public Boolean isVat() {
        return "1".equals(is_vat);
    }

    /**
     * 是否是互通单
     *
     * @return true 为互通单
     */
    public boolean isTransferInOrder() {
        return TYPE_PURCHASE == type && trans_id != 0;
    }

    /**
     * True only for type 1 coming from source 4; a type 1 order from source 0 or 1 gives false.
     */
    public boolean isMicroStoreOrder() {
        return TYPE_DEFAULT == type && FROM_BHB == from;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals an Order, even with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;

        Order order = (Order) o;

        // Only id decides equality, so two copies of one order with different totals are equal.
        // Both equals and hashCode dereference id, so it must be non-null before an order is
        // compared or hashed.
        return id.equals(order.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
