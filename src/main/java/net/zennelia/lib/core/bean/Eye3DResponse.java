/*
 * A Response wrapping Eye3D entries, which getList returns without copying.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class Eye3DResponse extends Response {
    public List<Eye3D> list;

    public List<Eye3D> getList() {
        return list;
    }
}
