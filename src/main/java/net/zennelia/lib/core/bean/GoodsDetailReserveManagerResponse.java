/*
 * Page of ReservationInfo entries with a count, a paging flag and a TotalBean of quantity totals.
 * TotalBean keeps every total as a String and takes its reserve total from either of two JSON
 * keys, so the same class reads responses reporting reserved or purchased quantity.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetailReserveManagerResponse extends Response {
    private int list_num;
    private int is_last;
    private TotalBean total;
    private List<ReservationInfo> list;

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

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<ReservationInfo> getList() {
        return list;
    }

    public void setList(List<ReservationInfo> list) {
        this.list = list;
    }

    /**
     * Converts the raw flag: only 1 counts as the last page, and any other value returns false.
     */
    public boolean isLast(){
        return is_last == 1;
    }

    /**
     * Static nested, so it can be built without a response instance. All totals stay strings;
     * nothing here parses or sums them, so a caller needing numbers must convert them and handle
     * null.
     */
    public static class TotalBean{

        /**
         * Gson fills this from reserve_quantity_total, or from purchase_quantity_total when that
         * key is the one sent; if both are present, the one read last wins.
         */
        @SerializedName(value = "reserve_quantity_total", alternate = {"purchase_quantity_total"})
        private String reserve_quantity_total;
        /**
         * Read from key one_num_total but exposed under the camelCase name oneNumTotal.
         */
        @SerializedName("one_num_total")
        private String oneNumTotal;
        private String unshipped_quantity_total;
        private String shipped_quantity_total;

        public String getOneNumTotal() {
            return oneNumTotal;
        }

        public void setOneNumTotal(String oneNumTotal) {
            this.oneNumTotal = oneNumTotal;
        }

        public String getReserve_quantity_total() {
            return reserve_quantity_total;
        }

        public void setReserve_quantity_total(String reserve_quantity_total) {
            this.reserve_quantity_total = reserve_quantity_total;
        }

        public String getShipped_quantity_total() {
            return shipped_quantity_total;
        }

        public void setShipped_quantity_total(String shipped_quantity_total) {
            this.shipped_quantity_total = shipped_quantity_total;
        }

        public String getUnshipped_quantity_total() {
            return unshipped_quantity_total;
        }

        public void setUnshipped_quantity_total(String unshipped_quantity_total) {
            this.unshipped_quantity_total = unshipped_quantity_total;
        }
    }
}
