/*
 * A Response carrying one doc_id string, readable directly or through getDoc_id.
 */
package net.zennelia.lib.core.bean;

public class CashOrderResponse extends Response {
    public String doc_id;

    public String getDoc_id() {
        return doc_id;
    }
}
