/*
 * Wraps the list of payments from a response together with its list_num count.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class PaymentResponse extends Response {
    public List<Payment> list;
    public int list_num;

    public List<Payment> getPayments() {
        return list;
    }

    public int getListNum() {
        return list_num;
    }
}
