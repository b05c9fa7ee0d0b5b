package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * The reply to a batch change of customers; cannot_del_supplier lists the suppliers that could not
 * be deleted.
 */
public class BatchAttributeResponse extends Response {
    public List<Customer> cannot_del_supplier;

    public List<Customer> getCannot_del_supplier() {
        return cannot_del_supplier;
    }
}
