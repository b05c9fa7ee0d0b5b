package net.zennelia.lib.core.bean;

/**
 * The reserved goods list under its other name: reserveGoods and getReserveGoods read the same
 * reply.
 */
public class ReserveGoodsResponse extends ReservationGoodsResponse {
}
