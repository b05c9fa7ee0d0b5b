/*
 * One dated history line of a goods item: date, quantity, price, total price, one quantity and
 * unit number. All are kept as strings exactly as received and exposed through getters only, with
 * no parsing or arithmetic.
 */
package net.zennelia.lib.core.bean;

/**
 * 历史单品
 */

public class HistorySkuDetailGoods {

    private String date;
    private String quantity;
    private String price;
    private String total_price;
    private String one_quantity;
    private String unit_number;

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOne_quantity() {
        return one_quantity;
    }

    public String getUnit_number() {
        return unit_number;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getDate() {
        return date;
    }

}
