/*
 * Response wrapper exposing the ret field as a map from a long key to lists of DeliveryAddress
 * entries.
 */
package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

public class DeliveryAddressResponse extends Response {


    Map<Long, List<DeliveryAddress>> ret;

    public Map<Long, List<DeliveryAddress>> getResult() {
        return ret;
    }
}
