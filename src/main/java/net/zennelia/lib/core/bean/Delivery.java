/*
 * Minimal Type1 implementation that carries only a name. Id, order and total quantity always read
 * as zero, and their setters store nothing.
 */
package net.zennelia.lib.core.bean;

public class Delivery implements Type1 {
    public Delivery(String name) {
        this.name = name;
    }
    public String name;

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
        return 0;
    }

    @Override
    public void setId(long id) {

    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public void setOrder(int order) {

    }

    @Override
    public int getTotalQuantity() {
        return 0;
    }
}
