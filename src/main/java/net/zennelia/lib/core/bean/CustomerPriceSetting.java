package net.zennelia.lib.core.bean;

/**
 * One history price rule of customer prices: whether it is on, which price it follows ("goods" or
 * "sku") and its display name, which also tells the rules apart.
 */
public class CustomerPriceSetting {
    private int enable;
    private String property;
    private String name;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getName() {
        return name;
    }

    public CustomerPriceSetting(int enable, String property, String name) {
        this.enable = enable;
        this.property = property;
        this.name = name;
    }

    /** Only 1 counts as on. */
    public boolean getEnable() {
        return enable == 1;
    }
}
