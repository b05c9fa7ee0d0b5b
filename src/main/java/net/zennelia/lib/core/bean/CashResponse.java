/*
 * Paged financial-flow response. Its two pay totals arrive as strings and are parsed to doubles
 * anew on each getter call.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import java.util.List;

public class CashResponse extends Response {
    public int list_num;
    String batch_pay;
    String order_pay;
    List<FinancialFlow> list;
    int is_last;

    public boolean isLast() {
        return is_last == 1;
    }

    /**
     * Null or empty order_pay gives 0; any other non-numeric text throws NumberFormatException.
     */
    public double getOrderPay() {
        return TextUtils.isEmpty(order_pay) ? 0 : Double.parseDouble(order_pay);
    }

    /**
     * Reads batch_pay, e.g. "12.5" returns 12.5.
     */
    public double getMergePay() {
        return TextUtils.isEmpty(batch_pay) ? 0 : Double.parseDouble(batch_pay);
    }

    public List<FinancialFlow> getList() {
        return list;
    }

    public int getListNum() {
        return list_num;
    }
}
