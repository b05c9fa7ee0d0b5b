/*
 * Page of ReservationInfo entries with a count, a paging flag and totals, reusing the Total type
 * of ReservationGoodsResponse. The raw is_last int is exposed both by getIs_last and, as a
 * boolean, by isLast.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class GoodsDetailReserveHistoryResponse extends Response {
    private int list_num;
    private ReservationGoodsResponse.Total total;
    private int is_last;
    private List<ReservationInfo> list;

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public ReservationGoodsResponse.Total getTotal() {
        return total;
    }

    public void setTotal(ReservationGoodsResponse.Total total) {
        this.total = total;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public List<ReservationInfo> getList() {
        return list;
    }

    public void setList(List<ReservationInfo> list) {
        this.list = list;
    }

    /**
     * True only when is_last equals 1; the default 0 reads as not last.
     */
    public boolean isLast(){
        return is_last == 1;
    }
}
