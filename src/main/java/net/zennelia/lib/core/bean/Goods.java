package net.zennelia.lib.core.bean;

/**
 * One goods row of a goods list (not yet shipped goods, goods history): picture, item ref, color and
 * the pack and piece counts.
 */
public class Goods {
    private String sku_id;
    private String img;
    private String item_ref;
    private String color;
    private String number;
    private String one_number;
    private String goods_id;
    private String price;
    private int status;

    public String getSkuId() {
        return sku_id;
    }

    public String getImg() {
        return img;
    }

    public String getItemRef() {
        return item_ref;
    }

    public String getColor() {
        return color;
    }

    public String getNumber() {
        return number;
    }

    public String getOneNumber() {
        return one_number;
    }

    public String getGoodsId() {
        return goods_id;
    }

    public String getPrice() {
        return price;
    }

    /** 0 for goods no longer in use. */
    public int getStatus() {
        return status;
    }
}
