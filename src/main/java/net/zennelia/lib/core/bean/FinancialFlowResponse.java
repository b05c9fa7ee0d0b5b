/*
 * Response holding one financial flow record in field info, returned by getInfo.
 */
package net.zennelia.lib.core.bean;

/**
 * 收支单据信息
 */

public class FinancialFlowResponse extends Response {
    FinancialFlow info;

    public FinancialFlow getInfo() {
        return info;
    }

}
