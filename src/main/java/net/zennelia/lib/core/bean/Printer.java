package net.zennelia.lib.core.bean;

/**
 * A cloud printer bound to a shop: type is thermal80, thermal110, needle or tag; online is 1 while
 * it is connected.
 */
public class Printer {
    private String id;
    private String sn;
    private String type;
    private String remark;
    private long shop_id;
    private String shop_name;
    private int online;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getOnline() {
        return online;
    }
}
