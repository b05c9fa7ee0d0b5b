/*
 * A Response whose public list of Size items getList returns unchanged.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class SizeListResponse extends Response {
    public List<Size> list;

    public List<Size> getList() {
        return list;
    }
}
