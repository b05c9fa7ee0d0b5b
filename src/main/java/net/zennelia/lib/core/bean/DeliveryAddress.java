package net.zennelia.lib.core.bean;

/**
 * One sender address of the stand-alone logistics print, as the server lists it: what
 * user/set_delivery_address sent, and the id user/del_delivery_address takes.
 */
public class DeliveryAddress {
    public long id;
    public String name;
    public String phone;
    public String address;
}
