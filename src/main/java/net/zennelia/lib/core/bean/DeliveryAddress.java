package net.zennelia.lib.core.bean;

/**
 * One sender address of the stand-alone logistics print, as the server lists it.
 */
public class DeliveryAddress {
}
