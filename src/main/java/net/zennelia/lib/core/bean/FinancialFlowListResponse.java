/*
 * Page of flow records from a list request, with a paging flag, a total price, a record count and
 * a count of records not deleted. Order and batch payment totals arrive as strings and are parsed
 * to double only when read.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * 流水列表
 */

public class FinancialFlowListResponse extends Response {

    /**
     * Gson fills this field from key list, or from payment_list when the response uses that name
     * instead.
     */
    @SerializedName(alternate = {"payment_list"}, value = "list")
    List<FinancialFlow> payment_list;

    int is_last;
    BigDecimal total_price;
    int list_num;
    String order_pay;
    String batch_pay;

    @SerializedName("undelete_payment_num")
    private int unDeletePaymentNum;

    /**
     * Null or empty gives 0, and "12.50" gives 12.5; other text that is not a number makes
     * Double.parseDouble throw NumberFormatException. getMergePay below applies the same rule to
     * batch_pay.
     */
    public double getOrderPay() {
        return TextUtils.isEmpty(order_pay) ? 0 : Double.parseDouble(order_pay);
    }

    public double getMergePay() {
        return TextUtils.isEmpty(batch_pay) ? 0 : Double.parseDouble(batch_pay);
    }

    public List<FinancialFlow> getPaymentList() {
        return payment_list;
    }

    /**
     * Only is_last equal to 1 marks the final page; 0, including the default when the key is
     * absent, reads as not last.
     */
    public boolean isLast() {
        return is_last == 1;
    }

    public BigDecimal getTotalPrice() {
        return total_price;
    }

    public int getTotalQuantity() {
        return list_num;
    }

    public int getUnDeletePaymentNum() {
        return unDeletePaymentNum;
    }
}
