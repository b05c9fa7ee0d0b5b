package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * A reply that is one list of beans.
 */
public class TListResponse<T> extends Response {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
