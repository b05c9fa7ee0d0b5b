/*
 * Response carrying one FlowSummary in field info, which getSummary returns under a different
 * name.
 */
package net.zennelia.lib.core.bean;

/**
 * 流水汇总信息
 */

public class FlowSummaryResponse extends Response {
    FlowSummary info;

    public FlowSummary getSummary() {
        return info;
    }

}
