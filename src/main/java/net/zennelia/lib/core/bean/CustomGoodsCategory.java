package net.zennelia.lib.core.bean;

/**
 * A goods box (a sale category of goods): its key name, its display name and visibility in desc,
 * and edit 1 for the boxes the shop made itself.
 */
public class CustomGoodsCategory {
    public long id;
    public String name;
    public Desc desc;
    public int edit;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Desc getDesc() {
        return desc;
    }

    public boolean isEdit() {
        return edit == 1;
    }

    /** A box shows while its desc has show 1. */
    public boolean isShow() {
        return desc != null && desc.show == 1;
    }

    public void setShow(boolean show) {
        if (desc == null) {
            desc = new Desc();
        }
        desc.show = show ? 1 : 0;
    }

    public static class Desc {
        private String name;
        private int show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
