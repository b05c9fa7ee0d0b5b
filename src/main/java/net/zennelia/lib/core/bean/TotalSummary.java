/*
 * Read-only string totals, exposed only through getters with no setters or conversion.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class TotalSummary {


    private String doc_nums_total;
    private String quantity_total;
    private String unpaid_price_total;
    private String unshipped_quantity_total;
    private String goods_quantity_total;
    private String price_total;
    /**
     * Gson fills this field from the JSON key contains_unpaid_doc, not unShippedNum. The other
     * fields carry no annotation, so they follow Gson's field-naming policy.
     */
    @SerializedName("contains_unpaid_doc")
    private String unShippedNum;

    public String getDoc_nums_total() {
        return doc_nums_total;
    }

    public String getQuantity_total() {
        return quantity_total;
    }

    public String getUnpaid_price_total() {
        return unpaid_price_total;
    }

    public String getUnshipped_quantity_total() {
        return unshipped_quantity_total;
    }

    public String getGoods_quantity_total() {
        return goods_quantity_total;
    }

    public String getPrice_total() {
        return price_total;
    }

    public String getUnShippedNum() {
        return unShippedNum;
    }
}
