package net.zennelia.lib.core.bean;

import java.math.BigDecimal;

/**
 * One package of the replenishment tool on sale: its name, price and the goods and contract it buys.
 */
public class BuhuobaoPackage {
    private String name;
    private BigDecimal price;
    private String goods_id;
    private String contract_type;

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getContract_type() {
        return contract_type;
    }
}
