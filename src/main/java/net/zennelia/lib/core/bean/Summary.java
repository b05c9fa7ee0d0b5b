/*
 * Holds report totals as doubles or strings, with several sections kept as raw Gson JSON trees.
 * The getters for paid_list, paid_list_daily, quantity_list and payment_list return a JsonObject
 * only when the element is a JSON object and null otherwise, so callers must null-check. The other
 * JSON getters return their field as is.
 */
package net.zennelia.lib.core.bean;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Summary{
    String profit_rate;
    String order_total;
    String date;
    int order_vip;
    double price_total;
    String quantity_total;
    double total_paid;
    String date_type;
    double total_paid_daily;
    double vat;
    double total_cost;
    String profit;
    String total_return_goods_price;
    JsonElement paid_list;
    JsonElement paid_list_daily;
    JsonElement quantity_list;

    public String getTotal_return_goods_price() {
        return total_return_goods_price;
    }

    public double getTotal_cost() {
        return total_cost;
    }

    /**
     * The only setter; every other field is read-only here.
     */
    public void setTotal_cost(double total_cost) {
        this.total_cost = total_cost;
    }

    public String getProfitRate() {
        return profit_rate;
    }

    public String getOrderTotal() {
        return order_total;
    }

    public String getProfit() {
        return profit;
    }

    /**
     * Already typed as JsonObject, so their getters return them without a type check;
     * getPaymentList still checks.
     */
    JsonObject order_payment;
    JsonObject order_shipping;
    JsonObject order_analysis;
    JsonObject payment_list;

    public JsonObject getOrderShipping() {
        return order_shipping;
    }

    public JsonObject getOrderPayment(){
        return order_payment;
    }

    /**
     * An array or primitive such as [] gives null. A null field throws NullPointerException,
     * because isJsonObject is called on it.
     */
    @Nullable
    public JsonObject getQuantityList(){
        if(quantity_list.isJsonObject()){
            return quantity_list.getAsJsonObject();
        }
        return  null;
    }

    @Nullable
    public JsonObject getPaidListDaily(){
        if(paid_list_daily.isJsonObject()){
            return paid_list_daily.getAsJsonObject();
        }
        return null;
    }

    @Nullable
    public JsonObject getPaymentList() {
        if(payment_list.isJsonObject()){
            return payment_list.getAsJsonObject();
        }
        return null;
    }

    public double getVat() {
        return vat;
    }

    public double getTotalPaidDaily(){
        return total_paid_daily;
    }

    @Nullable
    public JsonObject getPaidList() {
        if(paid_list.isJsonObject()){
            return paid_list.getAsJsonObject();
        }
        return null;
    }

    public String getQuantityTotal() {
        return quantity_total;
    }

    public double getTotalPaid() {
        return total_paid;
    }

    public String getDate() {
        return date;
    }

    public String getDateType() {
        return date_type;
    }

    public double getPriceTotal() {
        return price_total;
    }

    public JsonObject getOrderAnalysis(){
        return order_analysis;
    }

    public int getOrderVip(){
        return order_vip;
    }
}
