package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * Delivery ways are plain names.
 */
public class DeliveryResponse extends Response {
    public List<String> list;

    public List<String> getDeliveries() {
        return list;
    }
}
