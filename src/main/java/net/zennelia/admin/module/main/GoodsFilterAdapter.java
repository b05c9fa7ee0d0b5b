/*
 * Builds the goods-list filter menu and turns the user's choices into request parameters.
 * addSection registers eleven sections with filterData under the numeric keys declared below. Each
 * stored section is later read from mSections as a tuple, and its first element is treated as the
 * current choice. getTitle and getSubTitle call refresh first and then read those choices to label
 * the menu. addParams maps the same choices onto query keys without calling refresh, so it reads
 * whatever mSections held after the last refresh.
 */
package net.zennelia.admin.module.main;

import android.content.Context;

import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.CategoryBean;
import net.zennelia.lib.core.bean.CustomCatBean;
import net.zennelia.lib.core.bean.DimensionsBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.GoodsStatusBean;
import net.zennelia.lib.core.bean.MaskDateBean;
import net.zennelia.lib.core.bean.ReplenishmentDateBean;
import net.zennelia.lib.core.bean.ReservationFinishInfoBean;
import net.zennelia.lib.core.bean.ShopBean;

public class GoodsFilterAdapter extends BaseMenuAdapter {

    /**
     * Section keys: each value is both the slot passed to filterData in addSection and the key
     * looked up in mSections.
     */
    protected static final int SHOP = 0;
    protected static final int CATEGORIES = 1;
    protected static final int BRANDS = 2;
    protected static final int YEARS = 3;
    protected static final int SEASONS = 4;
    protected static final int SUPPLIERS = 5;
    protected static final int GOODS_STATUS = 6;
    protected static final int DIMENSIONS = 7;
    protected static final int CUSTOM_CAT = 8;
    protected static final int ADDRESS_INFO = 9;
    protected static final int MASK_DATE = 10;
    protected static final int REPLENISHMENT_DATE = 11;
    /**
     * Threshold handed to the custom-category section when sections are built; it is kept as text,
     * starts at "0" and is replaced through setStockWarnQuantity.
     */
    private String stockWarnQuantity = "0";

    @Override
    protected void removeSection() {
        // Empties mSections, discarding every stored section choice.
        mSections.clear();
    }

    @Override
    protected void addSection() {
        // The custom-category section receives stockWarnQuantity as it stands when this runs, so a
        // changed threshold only takes effect once sections are added again.
        filterData.addShops(SHOP);
        filterData.addCategories(CATEGORIES, true);
        filterData.addBrands(BRANDS);
        filterData.addYears(YEARS);
        filterData.addSeasons(SEASONS);
        filterData.addSuppliers(SUPPLIERS);
        filterData.addGoodsStatus(GOODS_STATUS);
        filterData.addSkuDimensions(DIMENSIONS);
        filterData.addCustomCat(CUSTOM_CAT, stockWarnQuantity);
        filterData.addMaskDate(MASK_DATE);
        filterData.addReplenishmentData(REPLENISHMENT_DATE);
    }

    public void onStockWarnFilter() {
        // Redraws the menu only when filterData reports that the custom-category section changed.
        if (filterData.onStockWarnFilter(CUSTOM_CAT)) notifyDataSetChanged();
    }

    public void onMaskDateFilter() {
        // Same pattern for the mask-date section: the menu is only redrawn when filterData reports
        // a change.
        if (filterData.onMaskDateFilter(MASK_DATE)) notifyDataSetChanged();
    }


    @Override
    protected int getMipmapRes(FilterBean custom) {
        // Picks the icon from the bean's runtime type, testing in this order and falling back to
        // ic_list for any other FilterBean, including null.
        return custom instanceof CustomCatBean ? R.mipmap.ic_custom_cat :
                custom instanceof MaskDateBean ? R.mipmap.ic_import_date :
                        custom instanceof ReplenishmentDateBean ? R.mipmap.ic_buhuobao_customer :
                        custom instanceof ReservationFinishInfoBean ? R.mipmap.ic_finish_order : R.mipmap.ic_list;
    }

    @Override
    public String getTitle() {
        // Calls refresh before reading mSections, so the title reflects the latest choices.
        refresh();
        StringBuilder sb = new StringBuilder();
        appendTitle(SHOP, sb, true);
        Tuple2<CategoryBean, ArrayList<CategoryBean>> category = mSections.get(CATEGORIES);
        if (category != null) {
            if (sb.length() > 0) {
                // When shop text already exists, a category id of -1 is left out; otherwise the
                // category name goes in front, e.g. shop text "Main" and category "Shoes" give
                // "Shoes·Main".
                if (category._1.getId() != -1) {
                    sb.insert(0, category._1.getCategory() + "·");
                }
            } else {//如果店铺没有选中
                // With no shop text, the category name starts the title, even when its id is -1.
                sb.append(category._1.getCategory());
            }
        }
        // The remaining sections are appended in this fixed order.
        appendTitle(BRANDS, sb);
        appendTitle(YEARS, sb);
        appendTitle(SEASONS, sb);
        appendTitle(SUPPLIERS, sb);
        appendTitle(ADDRESS_INFO, sb);
        appendTitle(GOODS_STATUS, sb);
        appendTitle(DIMENSIONS, sb);
        appendTitle(CUSTOM_CAT, sb);
        appendTitle(MASK_DATE, sb);
        appendTitle(REPLENISHMENT_DATE, sb);
        return sb.toString();
    }

    @Override
    public String getSubTitle() {
        refresh();
        Tuple2<ShopBean, ArrayList<ShopBean>> shop = mSections.get(SHOP);
        // Null when no shop section is stored; otherwise the chosen shop's name.
        return shop == null ? null : shop._1.getName();
    }

    @Override
    protected void addParams(Map<String, String> paramsMap) {
        // Keys are written in this order because the custom-category block further down removes
        // category and cat_id, and it can also overwrite the order value set by the goods-status
        // block.
        addParams(SHOP, "shop_id", paramsMap);
        Tuple2<CategoryBean, ArrayList<CategoryBean>> category = mSections.get(CATEGORIES);
        if (category != null) {
            long id = category._1.getId();
            // An id of -1 means no category; any other id is sent under both category and cat_id.
            if (id != -1) {
                paramsMap.put("category", String.valueOf(id));
                paramsMap.put("cat_id", String.valueOf(id));
            }
        }
        addParams(BRANDS, "brand_id", paramsMap);
        addParams(YEARS, "year_id", paramsMap);
        addParams(SEASONS, "season_id", paramsMap);
        addParams(SUPPLIERS, "supplier_id", paramsMap);

        Tuple2<DimensionsBean, ArrayList<DimensionsBean>> dimension = mSections.get(DIMENSIONS);

        // The dimension id is always sent when the section exists; 0 turns isSkuDimensions on and
        // any other id turns it off. With no dimension section, the previous value is kept.
        if (dimension != null) {
            long id = dimension._1.getId();
            paramsMap.put("dimensions", String.valueOf(id));
            if (id == 0) {//0 需要SKU地址明细
                isSkuDimensions = true;
            } else {
                isSkuDimensions = false;
            }
        }

        Tuple2<GoodsStatusBean, ArrayList<GoodsStatusBean>> goodsStatusTuple = mSections.get(GOODS_STATUS);
        if (goodsStatusTuple != null) {
            // Matches the chosen status by its localized display text; the first equal string
            // decides the single key written, and a name that matches none of them adds nothing.
            String statusName = goodsStatusTuple._1.getName();
            if (statusName.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.recommend))) {
                paramsMap.put("hot", "1");
            } else if (statusName.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_downShelf))) {
                paramsMap.put("status", "2");
            } else if (statusName.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stopUse))) {
                paramsMap.put("disable", "1");
            } else if (statusName.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stateUse))) {
                paramsMap.put("disable", "0");
            } else if (statusName.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stockWaring))) {
                paramsMap.put("order", "stock_warn");
            } else if (statusName.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noGoodsState))) {
                paramsMap.put("disable", "all");
            }
        }

        Tuple2<CustomCatBean, ArrayList<CustomCatBean>> customCatTuple = mSections.get(CUSTOM_CAT);
        // -1 means no custom category. For any other id, with_img is removed first, so only the -6
        // branch below can leave it set.
        if (null != customCatTuple && (customCatTuple._1.getId() != -1)) {
            long id = customCatTuple._1.getId();
            //去掉 是否有图（有图无图）
            paramsMap.remove("with_img");
            // -2, -3 and -5 each replace order and drop days, category and cat_id, including the
            // category keys written above.
            if (id == -2) {   //入库无售价
                paramsMap.put("order", "zero_price_in");
                paramsMap.remove("days");
                paramsMap.remove("category");
                paramsMap.remove("cat_id");
            } else if (id == -3) {//无进货价
                paramsMap.put("order", "zero_price_1");
                paramsMap.remove("days");
                paramsMap.remove("category");
                paramsMap.remove("cat_id");
            } else if (id == -5) { // 商品库存警告数量
                paramsMap.put("order", "stock_warn");
                paramsMap.remove("days");
                paramsMap.remove("category");
                paramsMap.remove("cat_id");
            } else if (id == -6) { // with_img - 0 无图片
                paramsMap.put("with_img", "0");
            }else {//商品类
                // Any other id is treated as a goods box; its type is sent as goods_box unless
                // that type is empty.
                String type = customCatTuple._1.getType();
                if (!type.equals(""))
                    paramsMap.put("goods_box", type);
            }
        }
        addParams(MASK_DATE, "mask_import_day", paramsMap);
        Tuple2<ReplenishmentDateBean, ArrayList<ReplenishmentDateBean>> replenishmentData = mSections.get(REPLENISHMENT_DATE);
        if (replenishmentData != null) {
            long id = replenishmentData._1.getId();
            // -1 means nothing was picked; otherwise the id is wrapped in a one-element list and
            // sent as JSON, e.g. id 7 becomes a JSON list holding just 7.
            if (id != -1) {
                List<Long> list = new ArrayList<>();
                list.add(id);
                paramsMap.put("client_cat5_ids", JsonUtils.toJson(list));
            }
        }
    }

    /**
     * Written only by addParams, so isSkuDimensions() reflects the dimension chosen at the last
     * parameter build.
     */
    private boolean isSkuDimensions;

    public boolean isSkuDimensions() {
        return isSkuDimensions;
    }

    public GoodsFilterAdapter(Context context, boolean isSupportCustomerAttribute) {
        super(context);
        //区分客户是不是支持 customer_attribute
        this.isSupportCustomerAttribute = isSupportCustomerAttribute;
    }

    private final boolean isSupportCustomerAttribute;

    public void setStockWarnQuantity(String stockWarnQuantity) {
        // Calls refresh straight after storing the value, so the change does not wait for the next
        // getTitle or getSubTitle call.
        this.stockWarnQuantity = stockWarnQuantity;
        this.refresh();
    }
}
