package net.zennelia.admin.module.shop;

/**
 * A shop and its "print only the shipping order on the sync printer" setting (1 on, 0 off), as
 * the sync print screen receives it in JSON and sends it back to be saved.
 */
public class SyncShopItem {
    private long id;
    private String name;
    private int print_shipping_only_sync;

    public SyncShopItem(long id, String name, int print_shipping_only_sync) {
        this.id = id;
        this.name = name;
        this.print_shipping_only_sync = print_shipping_only_sync;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrint_shipping_only_sync() {
        return print_shipping_only_sync;
    }

    public void setPrint_shipping_only_sync(int print_shipping_only_sync) {
        this.print_shipping_only_sync = print_shipping_only_sync;
    }
}
