/*
 * A Response holding ClientBillTemplate entries, exposed under the getter name getTemplateList,
 * not getList.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class ClientBillTemplateResponse extends Response {
    public List<ClientBillTemplate> list;

    public List<ClientBillTemplate> getTemplateList() {
        return list;
    }
}
