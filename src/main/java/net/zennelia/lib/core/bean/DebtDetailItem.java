/*
 * A plain mutable holder with a getter and setter for each of its nine fields. Every value except
 * isBefore is kept as a string, so amounts, dates and numbers are never parsed or checked here.
 */
package net.zennelia.lib.core.bean;

/**
 * One row of a customer's debt detail: an order or a payment ("pay") with the debt after it.
 */
public class DebtDetailItem {
    private String type;
    private String price;
    private String orderNum;
    private String number;
    private String date;
    /**
     * Kept as text as received; any arithmetic on the debt happens outside this class.
     */
    private String debt;
    /**
     * The only int field, defaulting to 0; nothing here turns it into a boolean, so callers decide
     * which values count as set.
     */
    private int isBefore;
    private String paymentName;
    private String payChannel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDebt() {
        return debt;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public int getIsBefore() {
        return isBefore;
    }

    public void setIsBefore(int isBefore) {
        this.isBefore = isBefore;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
