package net.zennelia.lib.core.bean;

/**
 * An entry of a managed list (colors, payment methods, delivery ways): a name, an id and its
 * place in the list.
 */
public interface Type1 {
    String getName();

    void setName(String name);

    long getId();

    void setId(long id);

    int getOrder();

    void setOrder(int order);

    int getTotalQuantity();
}
