/*
 * Carries one page of orders, aggregate totals for the list kept as strings, and optional
 * per-label VIP totals; isLast turns the is_last code into a paging flag.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse extends Response {
    public List<Order> list;

    /**
     * Only the value 1 marks the last page; 0 or any other value means more pages may follow.
     */
    public int is_last;
    public int list_num;
    public String total_pack_num;
    public String total_price;
    public String total_paid_price;
    public String total_vat;
    public String total_quantity;
    public TotalSummary total;


    /**
     * Filled from the "client_vip_total" key and left null when the response has no such key.
     */
    @SerializedName("client_vip_total")
    private List<ClientVipTotal> clientVipTotalList;

    public List<ClientVipTotal> getClientVipTotalList() {
        return clientVipTotalList;
    }

    public void setClientVipTotalList(List<ClientVipTotal> clientVipTotalList) {
        this.clientVipTotalList = clientVipTotalList;
    }

    public TotalSummary getTotal() {
        return total;
    }

    public String getTotalPaidPrice() {
        return total_paid_price;
    }

    public String getTotalQuantity() {
        return total_quantity;
    }

    public List<Order> getList() {
        return list;
    }

    public boolean isLast() {
        return is_last == 1;
    }

    public int getListNum() {
        return list_num;
    }

    public String getTotalVat() {
        return total_vat;
    }

    public String getTotalPackNum() {
        return total_pack_num;
    }

    public String getTotalPrice() {
        return total_price;
    }

    /**
     * Each entry pairs a label with its total price and total quantity, both strings taken from
     * snake_case keys.
     */
    public class ClientVipTotal {

        private String label;

        @SerializedName("total_price")
        private String totalPrice;

        @SerializedName("total_quantity")
        private String totalQuantity;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
