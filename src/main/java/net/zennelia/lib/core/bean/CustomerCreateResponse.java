/*
 * Creation result holding the new address id as a string and the new customer id as a long.
 */
package net.zennelia.lib.core.bean;

public class CustomerCreateResponse extends Response {
    String address_id;
    long cid;

    public String getAddressId() {
        return address_id;
    }

    public long getCid() {
        return cid;
    }
}
