/*
 * Goods subtype whose number getters return history totals: getNumber gives total_quantity, and
 * getOneNumber gives total_one_quantity.
 */
package net.zennelia.lib.core.bean;

/**
 * history
 */

public class HistoryGoods extends Goods {

    String total_quantity; // 总进货/出货数量
    String total_one_quantity; // 总份数

    @Override
    public String getNumber() {
        return total_quantity;
    }

    @Override
    public String getOneNumber() {
        return total_one_quantity;
    }
}
