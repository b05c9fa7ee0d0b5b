/*
 * One page of reservation rows with a page count, an is_last flag for paging, and a Total summary.
 * Its Total is a separate class from the one in ReservationGoodsDetailResponse: it adds
 * pack_num_total and is not Parcelable.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReservationGoodsResponse extends Response {

    private int list_num;
    /**
     * Kept as the raw int from the response; isLast interprets it.
     */
    private int is_last;
    private List<ReservationInfo> list;
    private Total total;

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public List<ReservationInfo> getList() {
        return list;
    }

    public void setList(List<ReservationInfo> list) {
        this.list = list;
    }

    /**
     * Only the value 1 means last page. For example, 0, 2 and an absent key (default 0) all return
     * false, so a caller that pages until isLast keeps requesting in those cases.
     */
    public boolean isLast() {
        return is_last == 1;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    /**
     * Totals kept as strings without parsing. pack_num_total and one_num_total sit next to the
     * reservation and shipping totals.
     */
    public static class Total {

        @SerializedName("pack_num_total")
        private String packNumTotal;
        @SerializedName("one_num_total")
        private String oneNumTotal;
        /**
         * Either reserve_quantity_total or purchase_quantity_total fills this field, so one class
         * serves both response variants.
         */
        @SerializedName(value = "reserve_quantity_total", alternate = {"purchase_quantity_total"})
        private String reserveQuantityTotal;
        @SerializedName("shipped_quantity_total")
        private String shippedQuantityTotal;
        @SerializedName("unshipped_quantity_total")
        private String unshippedQuantityTotal;

        public String getPackNumTotal() {
            return packNumTotal;
        }

        public void setPackNumTotal(String packNumTotal) {
            this.packNumTotal = packNumTotal;
        }

        public String getOneNumTotal() {
            return oneNumTotal;
        }

        public void setOneNumTotal(String oneNumTotal) {
            this.oneNumTotal = oneNumTotal;
        }

        public String getReserveQuantityTotal() {
            return reserveQuantityTotal;
        }

        public void setReserveQuantityTotal(String reserveQuantityTotal) {
            this.reserveQuantityTotal = reserveQuantityTotal;
        }

        public String getShippedQuantityTotal() {
            return shippedQuantityTotal;
        }

        public void setShippedQuantityTotal(String shippedQuantityTotal) {
            this.shippedQuantityTotal = shippedQuantityTotal;
        }

        public String getUnshippedQuantityTotal() {
            return unshippedQuantityTotal;
        }

        public void setUnshippedQuantityTotal(String unshippedQuantityTotal) {
            this.unshippedQuantityTotal = unshippedQuantityTotal;
        }
    }
}
