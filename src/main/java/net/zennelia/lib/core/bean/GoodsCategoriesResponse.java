package net.zennelia.lib.core.bean;

/**
 * The tab counts of the goods list; stock_warn_quantity is how many goods are under their stock
 * warning.
 */
public class GoodsCategoriesResponse extends Response {
    public String stock_warn_quantity;

    public String stockWarnQuantity() {
        return stock_warn_quantity;
    }
}
