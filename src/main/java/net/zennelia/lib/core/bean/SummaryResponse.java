/*
 * Response carrying one Summary in info, returned by getSummary.
 */
package net.zennelia.lib.core.bean;

public class SummaryResponse extends Response{
    Summary info;

    public Summary getSummary(){
        return info;
    }
}
