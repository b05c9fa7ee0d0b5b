/*
 * Response carrying one company info object, read through getCompanyInfo.
 */
package net.zennelia.lib.core.bean;

public class CompanyInfoResponse extends Response {
    CompanyInfo info;

    public CompanyInfo getCompanyInfo() {
        return info;
    }
}
