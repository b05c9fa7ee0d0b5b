/*
 * Holds the detail of one order, read from the response key "result" and returned by getDetail.
 */
package net.zennelia.lib.core.bean;

public class OrderDetailResponse extends Response {

    OrderBean result;

    public OrderBean getDetail() {
        return result;
    }
}
