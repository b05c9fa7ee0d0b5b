/*
 * Filter record with an id, a count and two time strings. Its getters and setters use camelCase
 * names over snake_case fields, and customer_time has a getter but no setter.
 */
package net.zennelia.lib.core.bean;

public class MaskFilterBean {

    private long id;
    private String goods_time;
    private String num;
    private String customer_time;

    public String getCustomer_time() {
        return customer_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGoodsTime() {
        return goods_time;
    }

    public void setGoodsTime(String goods_time) {
        this.goods_time = goods_time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
