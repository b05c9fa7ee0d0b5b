/*
 * One order paid under a flow record: its id, number, amount paid in this payment, and pay and
 * shipping status strings. No setters exist, so the values are fixed by the constructor or by
 * deserialization.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 流水下的订单
 */

public class FinancialFlowPayOrder {

    private String number;
    @SerializedName("id")
    private String id;
    @SerializedName("this_paid_price")
    private BigDecimal thisPaidPrice;
    @SerializedName("pay_status")
    private String payStatus;
    @SerializedName("shipping_status")
    private String shippingStatus;

    /**
     * Leaves every field null.
     */
    public FinancialFlowPayOrder() {
    }

    /**
     * Builds an order without a number, so getNumber returns null on objects made this way.
     */
    public FinancialFlowPayOrder(String id, BigDecimal thisPaidPrice, String payStatus, String shippingStatus) {
        this.id = id;
        this.thisPaidPrice = thisPaidPrice;
        this.payStatus = payStatus;
        this.shippingStatus = shippingStatus;
    }

    public String getNumber() {
        return number;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getThisPaidPrice() {
        return thisPaidPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }
}
