/*
 * Read-only set of totals: two int counts and three double amounts, held in public snake_case
 * fields and returned by camelCase getters. Nothing here sets them, so values come in only through
 * direct writes to the public fields or by reflection.
 */
package net.zennelia.lib.core.bean;

public class Finance {

    public int doc_total;
    public int goods_total;
    public double expenditure_total;
    public double income_total;
    public double order_total;

    public int getDocTotal() {
        return doc_total;
    }

    public int getGoodsTotal() {
        return goods_total;
    }

    public double getOrderTotal() {
        return order_total;
    }

    public double getExpenditureTotal() {
        return expenditure_total;
    }

    public double getIncomeTotal() {
        return income_total;
    }
}
