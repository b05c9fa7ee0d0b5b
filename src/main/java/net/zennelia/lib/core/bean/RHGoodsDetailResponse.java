/*
 * Response that carries overall sold, unsold and reservation counts plus a list of per-name rows
 * with the same three counts. Every instance starts out with fixed counts and a four-entry list,
 * set by the instance initializer before any constructor body or deserializer writes fields. The
 * setters replace those values, and nothing here derives the totals from the rows.
 */
package net.zennelia.lib.core.bean;

import java.util.ArrayList;
import java.util.List;

public class RHGoodsDetailResponse extends Response {

    private int total_soldCount;
    private int total_unsoldCount;
    private int total_reservationCount;
    private java.util.List<ListBean> list;

    {
        // The initializer runs on every construction. A deserializer that builds the object
        // through the no-argument constructor keeps these values for any key missing from its
        // input and overwrites them for keys that are present.
        setTotal_unsoldCount(17);
        setTotal_soldCount(20);
        setTotal_reservationCount(22);
        ListBean listBean = new ListBean();
        listBean.setName("red");
        listBean.setSoldCount(11);
        listBean.setUnsoldCount(12);
        listBean.setReservationCount(11);
        List<ListBean> l = new ArrayList<>();
        // The same ListBean object is added four times, so all four entries refer to one instance,
        // and calling a setter on any entry changes every entry.
        l.add(listBean);
        l.add(listBean);
        l.add(listBean);
        l.add(listBean);
        setList(l);
    }

    public int getTotal_soldCount() {
        return total_soldCount;
    }

    public void setTotal_soldCount(int total_soldCount) {
        this.total_soldCount = total_soldCount;
    }

    public int getTotal_unsoldCount() {
        return total_unsoldCount;
    }

    public void setTotal_unsoldCount(int total_unsoldCount) {
        this.total_unsoldCount = total_unsoldCount;
    }

    public int getTotal_reservationCount() {
        return total_reservationCount;
    }

    public void setTotal_reservationCount(int total_reservationCount) {
        this.total_reservationCount = total_reservationCount;
    }

    public java.util.List<ListBean> getList() {
        return list;
    }

    public void setList(java.util.List<ListBean> list) {
        this.list = list;
    }

    /**
     * One breakdown row with a name and three counts. The outer totals are kept in separate fields
     * and are not summed from these rows.
     */
    public static class ListBean {

        private String name;
        private int soldCount;
        private int unsoldCount;
        private int reservationCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public int getUnsoldCount() {
            return unsoldCount;
        }

        public void setUnsoldCount(int unsoldCount) {
            this.unsoldCount = unsoldCount;
        }

        public int getReservationCount() {
            return reservationCount;
        }

        public void setReservationCount(int reservationCount) {
            this.reservationCount = reservationCount;
        }
    }
}
