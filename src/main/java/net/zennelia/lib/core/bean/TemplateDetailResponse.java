/*
 * Response carrying one TemplateDetailBean in info, returned by getInfo.
 */
package net.zennelia.lib.core.bean;


public class TemplateDetailResponse extends Response{
    TemplateDetailBean info;

    public TemplateDetailBean getInfo() {
        return info;
    }
}
