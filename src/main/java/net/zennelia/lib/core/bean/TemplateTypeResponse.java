/*
 * A Response whose public list of TemplateType entries getList returns directly.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class TemplateTypeResponse extends Response {
    public List<TemplateType> list;

    public List<TemplateType> getList() {
        return list;
    }
}
