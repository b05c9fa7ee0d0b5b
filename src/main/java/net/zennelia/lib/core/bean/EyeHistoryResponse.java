/*
 * A Response wrapping EyeHistory entries, which getList returns without copying.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class EyeHistoryResponse extends Response {
    public List<EyeHistory> list;

    public List<EyeHistory> getList() {
        return list;
    }
}
