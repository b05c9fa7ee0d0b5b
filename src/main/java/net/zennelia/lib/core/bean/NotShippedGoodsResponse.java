/*
 * Page of unshipped Goods with an is_last flag; isLast is true only when that flag equals 1.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * 未发货商品
 */

public class NotShippedGoodsResponse extends Response {

    public int is_last;

    public List<Goods> list;

    public boolean isLast() {
        return is_last == 1;
    }

    public List<Goods> getList() {
        return list;
    }
}
