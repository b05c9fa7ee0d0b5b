/*
 * Checks bean rules in isolation, building beans directly or from JSON with a plain Gson. Covered
 * are CustomerInfoBean's debt, balance and discount proxy, GoodsBean's string flags and sku order
 * marks, and the values several responses read when the server sends JSON null.
 */
package net.zennelia.lib.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.math.BigDecimal;

import org.junit.Test;

/** Rules the beans hold for their screens: debts and discounts, goods flags, history totals. */
public class BeanRulesTest {

    @Test
    public void customerDebtAndDiscountProxy() {
        CustomerInfoBean customer = new CustomerInfoBean(3);
        customer.setDebt(new BigDecimal("12.5"));
        assertTrue(customer.hasDebt());
        // A debt with no balance set does not count as debt and balance together.
        assertFalse(customer.hasDebtAndBalance());
        customer.setBalance(new BigDecimal("0.00"));
        // A balance of 0.00 counts as no balance.
        assertFalse(customer.hasBalance());

        // With the flag false, 8.5 is stored as 0.85; with the flag true, 15 becomes 0.15. The two
        // flags keep separate values, so setting one leaves the other unchanged.
        customer.setDiscountProxy("8.5", false);
        assertEquals("0.85", customer.getDiscountProxy(false));
        customer.setDiscountProxy("15", true);
        assertEquals("0.85", customer.getDiscountProxy(false));
        assertEquals("0.15", customer.getDiscountProxy(true));
    }

    @Test
    public void goodsFlagsAndSkuOrderMarks() {
        // The flags arrive as strings: status 2 shows the item as unshelved, hot 1 as hot, and
        // disable 0 as not disabled.
        GoodsBean goods = new Gson().fromJson("{\"status\":\"2\",\"hot\":\"1\",\"disable\":\"0\","
                + "\"sku\":[{\"id\":\"a\"},{\"id\":\"b\"}]}", GoodsBean.class);
        assertTrue(goods.showUnshelf());
        assertTrue(goods.showHot());
        assertFalse(goods.showDisable());
        // addOrderBy gives the sku at index 1 an order_by of 1, and removeOrderBy deletes the key
        // again.
        goods.addOrderBy();
        assertEquals(1, goods.getSku().get(1).getAsJsonObject().get("order_by").getAsInt());
        goods.removeOrderBy();
        assertNull(goods.getSku().get(0).getAsJsonObject().get("order_by"));
    }

    @Test
    public void fieldsSentAsJsonNullReadAsTheirDefaults() {
        // payment_name and pay_channel are JSON null, yet the bill still parses and reads its
        // price.
        DebtDetailResponse bill = new Gson().fromJson("{\"bill\":{\"list\":[{\"type\":\"pay\",\"price\":\"5.00\","
                + "\"id\":\"1\",\"number\":\"P1\",\"ctime\":\"1\",\"debt\":\"0.00\",\"is_before\":0,"
                + "\"payment_name\":null,\"pay_channel\":null}]}}", DebtDetailResponse.class);
        assertEquals("5.00", bill.getBills().get(0).getPrice());
        CustomerInfoBean customer = new Gson().fromJson("{\"id\":3,\"client_shop_id\":null}", CustomerInfoBean.class);
        // A null client_shop_id reads as "1".
        assertEquals("1", customer.getClientShopId());
        Gson gson = new Gson();
        // One reply is parsed as two response types. Each reads a null total as "0" and keeps a
        // total that was given.
        String reply = "{\"total\":{\"total_price\":null,\"total_quantity\":\"3\",\"total_num\":null}}";
        GoodsHistoryResponse history = gson.fromJson(reply, GoodsHistoryResponse.class);
        assertEquals("0", history.getTotalPrice());
        assertEquals("3", history.getTotalQuantity());
        GoodsHistorySkuDetailResponse sku = gson.fromJson(reply, GoodsHistorySkuDetailResponse.class);
        assertEquals("0", sku.getTotalPrice());
        assertEquals("0", sku.getTotalNum());
    }
}
