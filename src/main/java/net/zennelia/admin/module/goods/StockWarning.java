/*
 * Holds a shop's stock-warning settings: a shop id, an on/off flag and two quantity limits kept as
 * text. equals and hashCode look only at the flag and the two limits, so settings for different
 * shops with the same values compare equal.
 */
package net.zennelia.admin.module.goods;

public class StockWarning {
    private long shopId;
    private boolean isOpen;
    /**
     * The limits are compared as strings, so "10" and "10.0" count as different values.
     */
    private String limitStockQuantity;
    private String limitSingleStockQuantity;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public StockWarning() {
    }

    /**
     * shopId stays 0 here; call setShopId afterwards when the shop matters.
     */
    public StockWarning(boolean isOpen, String limitStockQuantity, String limitSingleStockQuantity) {
        this.isOpen = isOpen;
        this.limitStockQuantity = limitStockQuantity;
        this.limitSingleStockQuantity = limitSingleStockQuantity;
    }

    public String getLimitStockQuantity() {
        return limitStockQuantity;
    }

    public void setLimitStockQuantity(String limitStockQuantity) {
        this.limitStockQuantity = limitStockQuantity;
    }

    public String getLimitSingleStockQuantity() {
        return limitSingleStockQuantity;
    }

    public void setLimitSingleStockQuantity(String limitSingleStockQuantity) {
        this.limitSingleStockQuantity = limitSingleStockQuantity;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StockWarning that = (StockWarning) o;
        if (isOpen != that.isOpen) return false;
        // Null-safe check: two null limits match, while null against any non-null value does not.
        if (limitStockQuantity != null ? !limitStockQuantity.equals(that.limitStockQuantity) : that.limitStockQuantity != null)
            return false;
        return limitSingleStockQuantity != null ? limitSingleStockQuantity.equals(that.limitSingleStockQuantity) : that.limitSingleStockQuantity == null;
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 for the flag and folds in each limit with factor 31, a null limit
        // adding 0; for example, open with both limits null gives 31 * (31 * 1 + 0) + 0 = 961.
        int result = (isOpen ? 1 : 0);
        result = 31 * result + (limitStockQuantity != null ? limitStockQuantity.hashCode() : 0);
        result = 31 * result + (limitSingleStockQuantity != null ? limitSingleStockQuantity.hashCode() : 0);
        return result;
    }

}
