package net.zennelia.lib.core.bean;

/**
 * cat5_id is the id of the replenishment category the batch was put in.
 */
public class ReplenishmentResponse extends Response {
    public long cat5_id;
}
