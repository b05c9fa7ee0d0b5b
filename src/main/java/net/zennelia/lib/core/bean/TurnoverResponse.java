package net.zennelia.lib.core.bean;

import java.util.Map;

/**
 * Turnover rows keyed by row id, in the server's order.
 */
public class TurnoverResponse extends Response {
    public Map<String, Turnover> data;

    public Map<String, Turnover> getData() {
        return data;
    }
}
