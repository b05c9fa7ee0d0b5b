/*
 * Flow totals split three ways, client, supplier and daily, each with a BigDecimal total and a
 * list of Pay entries. Every field is package-private and has only a getter, so no outside code
 * here writes them.
 */
package net.zennelia.lib.core.bean;

import java.math.BigDecimal;
import java.util.List;

public class FlowSummary {

    BigDecimal client_total;
    BigDecimal supplier_total;
    BigDecimal daily_total;
    List<Pay> client;
    List<Pay> supplier;
    List<Pay> daily;

    public BigDecimal getClient_total() {
        return client_total;
    }

    public BigDecimal getSupplier_total() {
        return supplier_total;
    }

    public BigDecimal getDaily_total() {
        return daily_total;
    }

    public List<Pay> getClient() {
        return client;
    }

    public List<Pay> getSupplier() {
        return supplier;
    }

    public List<Pay> getDaily() {
        return daily;
    }
}
