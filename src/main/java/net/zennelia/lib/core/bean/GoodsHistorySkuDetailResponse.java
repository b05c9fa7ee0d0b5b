/*
 * Per-date sales lines of one goods item for a client, read from key sale_list, plus a JsonObject
 * of totals. Each of the four total getters reads one key from total and returns its string form.
 * Each falls back to "0" when total, the key or the value is absent or JSON null.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 客户与某个商品的 sku（出货日期）
 */

public class GoodsHistorySkuDetailResponse extends Response {

    public int is_last;
    List<HistorySkuDetailGoods> sale_list;
    JsonObject total;

    /**
     * The JsonNull check follows the Java null check because a key sent as null maps to JsonNull:
     * {"total_price":null} gives "0", while 8.5 comes back as "8.5".
     */
    public String getTotalPrice() {
        return total != null && total.get("total_price") != null && !total.get("total_price").isJsonNull() ? total.get("total_price").getAsString() : "0";
    }

    public String getTotalQuantity() {
        return total != null && total.get("total_quantity") != null && !total.get("total_quantity").isJsonNull() ? total.get("total_quantity").getAsString() : "0";
    }

    public String getTotalNum() {
        return total != null && total.get("total_num") != null && !total.get("total_num").isJsonNull() ? total.get("total_num").getAsString() : "0";
    }

    public String getTotalOneQuantity() {
        return total != null && total.get("total_one_quantity") != null && !total.get("total_one_quantity").isJsonNull() ? total.get("total_one_quantity").getAsString() : "0";
    }

    /**
     * Returns sale_list under the generic name getList; it is null when the key is absent.
     */
    public List<HistorySkuDetailGoods> getList() {
        return sale_list;
    }
}
