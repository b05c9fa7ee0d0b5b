/*
 * Paged response for reservation rows linked to orders. It holds a row count, a last-page flag, a
 * totals object typed from ReservationGoodsResponse, and a list of ListBean rows. Each row keeps
 * every id, time and quantity as a string. Two of the quantity fields accept either of two JSON
 * keys through Gson alternate names, so a payload using purchase_quantity or purchase_quantity_one
 * fills the same fields as the reserve keys.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CorrelationOrderReserveManagerResponse extends Response {
    private int list_num;
    private int is_last;
    private ReservationGoodsResponse.Total total;
    private List<ListBean> list;


    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public ReservationGoodsResponse.Total getTotal() {
        return total;
    }

    public void setTotal(ReservationGoodsResponse.Total total) {
        this.total = total;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Converts is_last to a boolean, true only for 1; getIs_last returns the raw integer.
     */
    public boolean isLast() {
        return this.is_last == 1;
    }


    /**
     * Row fields hold strings exactly as received; nothing here parses or checks them, so callers
     * convert quantities themselves.
     */
    public static class ListBean {

        private String id;
        private String sku_id;
        private String doc_sn;
        private String transaction_time;
        private String goods_id;
        private String item_ref;
        private String client_id;
        private String client_name;

        /**
         * 预订销售总数
         *
         */
        @SerializedName(value = "total_reserve_quantity", alternate = "purchase_quantity")
        private String total_reserve_quantity;
        /**
         * 预订采购信息
         *
         */
        @SerializedName(value = "total_reserve_one_quantity", alternate = "purchase_quantity_one")
        private String total_reserve_one_quantity;
        /**
         * 预订已出库数量
         */
        private String shipped_quantity;
        /**
         * 预订未出库数量
         */
        private String unshipped_quantity;
        /**
         * 预订未出库采购数量
         */
        private String unshipped_quantity_one;
        /**
         * 默认单位预订数量
         */
        private String number;


        /**
         * number has a getter but no setter, unlike most row fields.
         */
        public String getNumber() {
            return number;
        }

        public String getUnshipped_quantity_one() {
            return unshipped_quantity_one;
        }

        public void setUnshipped_quantity_one(String unshipped_quantity_one) {
            this.unshipped_quantity_one = unshipped_quantity_one;
        }

        public void setDoc_sn(String doc_sn) {
            this.doc_sn = doc_sn;
        }

        public String getDoc_sn() {
            return doc_sn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns whichever of total_reserve_quantity or purchase_quantity appeared. When both
         * keys are present, Gson keeps the value it read last.
         */
        public String getTotal_reserve_quantity() {
            return total_reserve_quantity;
        }

        public void setTotal_reserve_quantity(String total_reserve_quantity) {
            this.total_reserve_quantity = total_reserve_quantity;
        }

        /**
         * Same alternate-key rule, using total_reserve_one_quantity or purchase_quantity_one.
         */
        public String getTotal_reserve_one_quantity() {
            return total_reserve_one_quantity;
        }

        public void setTotal_reserve_one_quantity(String total_reserve_one_quantity) {
            this.total_reserve_one_quantity = total_reserve_one_quantity;
        }

        public String getShipped_quantity() {
            return shipped_quantity;
        }

        public void setShipped_quantity(String shipped_quantity) {
            this.shipped_quantity = shipped_quantity;
        }

        public String getUnshipped_quantity() {
            return unshipped_quantity;
        }

        public void setUnshipped_quantity(String unshipped_quantity) {
            this.unshipped_quantity = unshipped_quantity;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getItem_ref() {
            return item_ref;
        }

        public void setItem_ref(String item_ref) {
            this.item_ref = item_ref;
        }

        public String getTransaction_time() {
            return transaction_time;
        }

        public void setTransaction_time(String transaction_time) {
            this.transaction_time = transaction_time;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }
    }
}
