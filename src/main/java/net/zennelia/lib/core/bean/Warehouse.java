package net.zennelia.lib.core.bean;

/**
 * A warehouse stock is kept in. Warehouses with the same id are equal.
 */
public class Warehouse {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Warehouse && ((Warehouse) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
