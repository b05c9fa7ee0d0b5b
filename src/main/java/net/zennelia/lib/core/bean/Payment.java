package net.zennelia.lib.core.bean;

/**
 * A payment method. enable is 1 while the method is in use; the natural order follows order.
 */
public class Payment implements Type1, Comparable<Payment> {
    public long id;
    public String name;
    public int order;
    public int enable = 1;

    public Payment(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Payment methods hold no stock.
     */
    @Override
    public int getTotalQuantity() {
        return 0;
    }

    public int getEnable() {
        return enable;
    }

    @Override
    public int compareTo(Payment other) {
        return Integer.compare(order, other.order);
    }
}
