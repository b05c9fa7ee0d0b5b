/*
 * Holds one income or expense flow record as Gson reads it: ids and names for shop, staff, client
 * and payment method, BigDecimal amounts, long timestamps, the orders it paid and the document it
 * came from. Most members are plain accessors. Three methods derive flags: isShowCheckoutRecharge
 * reads paymentable, and isBatchPay and isOrderPay compare pay_channel with the two constants.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class FinancialFlow implements ISearch {

    /**
     * Values that isBatchPay and isOrderPay compare with pay_channel; a channel matching neither
     * makes both methods return false.
     */
    public static final String BATCH_PAY = "batch_pay";
    public static final String ORDER_PAY = "order_pay";
    private long id;
    /**
     * Separate from ctime below: getCreateTime returns this field and getCtime returns ctime, and
     * neither falls back to the other when it is zero.
     */
    private long create_time;
    private BigDecimal used_price;
    private int type;
    private long shop_id;
    private String shop_name;
    private long staff_id;
    private long client_id;//客户ID
    private String client_name;
    private String document_id;
    private long payment_id;//支付方式ID
    private String payment_name;
    private String staff_name;
    private BigDecimal price;
    private String tag;
    private String remark;
    private int show;
    private long ctime;
    private long utime;
    private long dtime;//删除日期
    private boolean isChecked;
    /**
     * Compared case-sensitively with the constants above, so a null or differently cased value
     * matches neither.
     */
    private String pay_channel;//order_pay=单笔支付，batch_pay=批量支付
    private int paymentable; // 1-可以有收款单, 0-不可以有收款单
    /**
     * Orders settled by this flow, each with the amount paid in it; null when the key is absent,
     * since nothing here creates an empty list.
     */
    private List<FinancialFlowPayOrder> pay_doc;
    private String number; // 收支单编号
    /**
     * Gson reads the snake_case key from_doc into this camelCase field; sellerName below is mapped
     * from seller_name the same way.
     */
    @SerializedName("from_doc")
    private FromDoc fromDoc;// 来源单据
    @SerializedName("seller_name")
    private String sellerName;//销售员

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public FromDoc getFromDoc() {
        return fromDoc;
    }

    public void setFromDoc(FromDoc fromDoc) {
        this.fromDoc = fromDoc;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * True only when paymentable is exactly 1. Any other value hides it, including 0 and the
     * default 0 that an absent key leaves.
     */
    public boolean isShowCheckoutRecharge() {
        return paymentable == 1;
    }

    public long getId() {
        return id;
    }

    public BigDecimal getUsed_price() {
        return used_price;
    }

    public void setUsed_price(BigDecimal used_price) {
        this.used_price = used_price;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShop_id() {
        return shop_id;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public long getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(long staff_id) {
        this.staff_id = staff_id;
    }

    public long getClient_id() {
        return client_id;
    }

    /**
     * Takes an int and widens it into the long field, so a client id beyond the int range can
     * reach this object only through deserialization, not through this setter.
     */
    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public long getCtime() {
        return ctime;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    public long getCreateTime() {
        return create_time;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public List<FinancialFlowPayOrder> getPay_doc() {
        return pay_doc;
    }

    public void setPay_doc(List<FinancialFlowPayOrder> pay_doc) {
        this.pay_doc = pay_doc;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Calls equals on the constant with the getter's result, so a null channel returns false
     * instead of throwing.
     */
    public boolean isBatchPay() {
        return BATCH_PAY.equals(getPay_channel());
    }

    public boolean isOrderPay() {
        return ORDER_PAY.equals(getPay_channel());
    }

    /**
     * Inner, non-static class naming the source document by string id and number; an instance
     * built in code needs an enclosing FinancialFlow.
     */
    public class FromDoc {
        String id;
        String number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

}
