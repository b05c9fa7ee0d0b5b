/*
 * A Response holding a list of PointHistory rows plus the current_point and is_last integers, each
 * returned by a plain getter.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class PointHistoryListResponse extends Response {
    public List<PointHistory> list;
    public int current_point;
    public int is_last;

    public List<PointHistory> getList() {
        return list;
    }

    public int getCurrentPoint() {
        return current_point;
    }

    public int getIsLast() {
        return is_last;
    }
}
