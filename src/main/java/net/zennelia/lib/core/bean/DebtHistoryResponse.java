package net.zennelia.lib.core.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Only negative_cashier has a setter. The other fields are filled from outside and only read
 * through getters.
 */
public class DebtHistoryResponse extends Response {

    //Pre Debt
    String pre_debt;
    //Whether Debt have ben recalculated
    int is_recalculated;
    //Is this page include the last page
    int is_last;
    int list_num;
    //Debt Total
    double total_debt;

    /**
     * BigDecimal keeps the exact amount. It is null when no value was supplied.
     */
    BigDecimal negative_cashier;


    //List of Orders
    List<Order> list;

    public BigDecimal getNegativeCashier() {
        return negative_cashier;
    }

    public void setNegative_cashier(BigDecimal negative_cashier) {
        this.negative_cashier = negative_cashier;
    }

    public String getPre_debt() {
        return pre_debt;
    }


    public int getIsRecalculated() {
        return is_recalculated;
    }

    public int getIsLast() {
        return is_last;
    }

    public int getListNum() {
        return list_num;
    }

    public double getTotalDebt() {
        return total_debt;
    }

    public List<Order> getList() {
        return list;
    }


}
