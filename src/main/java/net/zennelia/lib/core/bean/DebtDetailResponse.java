/*
 * Reads a debt bill held as a raw Gson JsonObject and turns it into typed values on request.
 * getBills maps each entry of the bill's list array to a DebtDetailItem. isSupply looks at the
 * client's type, and the four total methods return bill fields as text. No method caches its
 * result, so each call re-reads the same bill object.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DebtDetailResponse extends Response {
    /**
     * Every method reads from this object, so it must be non-null before any of them is called.
     */
    private JsonObject bill;

    public List<DebtDetailItem> getBills() {
        List<DebtDetailItem> orders = new ArrayList<DebtDetailItem>();
        // If the list key is missing, the method returns an empty list rather than null.
        if (bill.get("list") != null) {
            for (JsonElement jsonElement : bill.get("list").getAsJsonArray()) {
                DebtDetailItem order = new DebtDetailItem();
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // These seven keys must be present and non-null in each entry. For a missing key,
                // get returns null and the getAsString or getAsInt call on it throws.
                order.setType(jsonObject.get("type").getAsString());
                order.setPrice(jsonObject.get("price").getAsString());
                order.setOrderNum(jsonObject.get("id").getAsString());
                order.setNumber(jsonObject.get("number").getAsString());
                order.setDate(jsonObject.get("ctime").getAsString());
                order.setDebt(jsonObject.get("debt").getAsString());
                order.setIsBefore(jsonObject.get("is_before").getAsInt());
                // Payment name and channel are optional. An absent key and a JSON null both leave
                // the item's value unset.
                if (jsonObject.get("payment_name") != null && !jsonObject.get("payment_name").isJsonNull())
                    order.setPaymentName(jsonObject.get("payment_name").getAsString());
                if (jsonObject.get("pay_channel") != null && !jsonObject.get("pay_channel").isJsonNull())
                    order.setPayChannel(jsonObject.get("pay_channel").getAsString());

                orders.add(order);
            }
        }

        return orders;
    }

    public boolean isSupply() {
        // A missing client or client type falls through to false. Only a type of exactly 2 returns
        // true, so type 1 returns false.
        if (bill.get("client") != null) {

            JsonObject client = bill.get("client").getAsJsonObject();
            if (client.get("type") != null) {

                int type = client.get("type").getAsInt();
                if (type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getAsString turns a numeric JSON value into its text, so 120.5 comes back as "120.5". The
     * same holds for the other three totals, and a missing key throws.
     */
    public String totalOrder() {
        return bill.get("doc_total").getAsString();
    }

    public String debtAtTime() {
        return bill.get("this_debt").getAsString();
    }

    public String cashTotal() {
        return bill.get("pay_total").getAsString();
    }

    public String lastDebt() {
        return bill.get("last_debt").getAsString();
    }

}
