/*
 * Page of HistoryGoods entries plus a raw JsonObject of totals. Each total getter looks up one key
 * in that object and returns its string form. It returns "0" when the object, the key or the value
 * is missing or JSON null, so a missing total reads as "0" rather than null.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 相同商品下在此客户下销售或者和进货的历史
 */

public class GoodsHistoryResponse extends Response {

    int is_last;
    List<HistoryGoods> list;
    public int list_num;
    JsonObject total;

    public String getTotalPrice() {
        // An explicit JSON null is a JsonNull, not Java null, so it is checked separately.
        return total != null && total.get("total_price") != null && !total.get("total_price").isJsonNull() ? total.get("total_price").getAsString() : "0";
    }

    /**
     * Same guard as getTotalPrice: {"total_quantity":12} gives "12", and {} gives "0".
     */
    public String getTotalQuantity() {
        return total != null && total.get("total_quantity") != null && !total.get("total_quantity").isJsonNull() ? total.get("total_quantity").getAsString() : "0";
    }

    public String getTotalOneQuantity() {
        return total != null && total.get("total_one_quantity") != null && !total.get("total_one_quantity").isJsonNull() ? total.get("total_one_quantity").getAsString() : "0";
    }

    public List<HistoryGoods> getList() {
        return list;
    }

    /**
     * Only is_last equal to 1 marks the last page.
     */
    public boolean isLast() {
        return is_last == 1;
    }

    public int getListNum(){
        return list_num;
    }
}
