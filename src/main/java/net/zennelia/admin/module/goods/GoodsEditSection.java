/*
 * Integer codes 0 to 22, each naming one field of the goods edit form, from item reference and
 * prices through stock warning, three box fields, discount, supplier, specification and weight.
 */
package net.zennelia.admin.module.goods;

public interface GoodsEditSection {
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * usable as switch case labels.
     */
    final int ITEM_REF = 0;
    final int PRICE = 1;
    final int PRICE_IN = 2;
    final int PACKING_NUM = 3;
    final int NAME = 4;
    final int PACKING_RATIO = 5;
    final int MATERIAL = 6;
    final int CATEGORY = 7;
    final int BRAND = 8;//品牌
    final int YEAR = 9;
    final int SEASON = 10;
    final int REMARK = 11;
    final int STATUS = 12;
    final int HOT = 13;//热销
    final int STOCK_WARNING = 14;//库存警告
    final int GOODS_BOX_1 = 15;//盒子1
    final int GOODS_BOX_2 = 16;//盒子2
    final int GOODS_BOX_3 = 17;//盒子3
    final int DISCOUNT = 18;//商品折扣
    final int CATEGORIES1688 = 19;//1688商品种类
    final int SUPPLIER = 20;//供应商
    final int COMMODITY_SPECIFICATIONS = 21;//商品规格
    final int WEIGHT = 22;//重量

}
