/*
 * Holds three integer switches, one each for goods, client and supplier. The matching check
 * returns true only for the value 1; any other value, including the default 0, makes it false.
 */
package net.zennelia.lib.core.bean;

public class CreateEditVersionChooseBean {
    private int goods ;//商品
    private int client ;//客户
    private int supplier ;//供应商

    public int getGoods() {
        return goods;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getSupplier() {
        return supplier;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }

    public boolean isGoodNewVersion(){
        return goods==1;
    }

    public boolean isClientNewVersion() {
        return client == 1;
    }

    public boolean isSuppLierNewVersion(){
        return supplier == 1;
    }
}
