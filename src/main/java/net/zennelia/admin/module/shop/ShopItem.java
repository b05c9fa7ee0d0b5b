package net.zennelia.admin.module.shop;

/**
 * One row of the shop picker: the shop's id and name, and a note shown beside it (its stock
 * warning limit or its sync print state), empty when there is none.
 */
public class ShopItem {
    private long id;
    private String name;
    private String desc;

    public ShopItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
