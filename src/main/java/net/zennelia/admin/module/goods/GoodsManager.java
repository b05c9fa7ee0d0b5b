/*
 * Process-wide holder, reached through getInstance, that passes a GoodsBean, a shop list and a
 * string filter map between screens. Each value stays until its setter replaces it, and getDate
 * never returns null.
 */
package net.zennelia.admin.module.goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.Shop;

public class GoodsManager {
    private static GoodsManager instance;

    /**
     * The instance is created on the first call, without locking.
     */
    public static GoodsManager getInstance() {
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }

    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    private ArrayList<Shop> shops;

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }

    private Map<String, String> date;

    public void setDate(Map<String, String> date) {
        this.date = date;
    }

    public Map<String, String> getDate() {
        // For example, after setDate(null), getDate() creates a map holding only type=all and
        // keeps it for later calls.
        if (date == null) {
            date = new HashMap<>();
            date.put("type", "all");
        }
        return date;
    }
}
