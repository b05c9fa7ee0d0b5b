/*
 * Builds the filter menu for transfer orders from five sections keyed 0 to 4: shop, category,
 * brand, year and season. addSection registers them with filterData. getTitle joins the chosen
 * sections into one title string, and addParams turns them into request parameters.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.content.Context;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.CategoryBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.PaymentBean;

public class TransferOrderFiltersAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int CATEGORIES = 1;
    private static final int BRANDS = 2;
    private static final int YEARS = 3;
    private static final int SEASONS = 4;

    public TransferOrderFiltersAdapter(Context context) {
        super(context);
    }

    @Override
    protected void removeSection() {
        mSections.clear();
    }

    @Override
    protected void addSection() {
        filterData.addShops(SHOP);
        filterData.addCategories(CATEGORIES, true);
        filterData.addBrands(BRANDS);
        filterData.addYears(YEARS);
        filterData.addSeasons(SEASONS);
    }

    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        appendTitle(SHOP, sb);

        // If a shop is already in the title, a category whose id is not -1 goes in front with a
        // middle dot, as "Shoes·" before the shop text. If nothing is there yet, the category name
        // is appended even when its id is -1.
        Tuple2<CategoryBean, Integer> category = mSections.get(CATEGORIES);
        if (category != null) {
            if (sb.length() > 0) {
                if (category._1.getId() != -1) {
                    sb.insert(0, category._1.getCategory() + "·");
                }
            } else {
                sb.append(category._1.getCategory());
            }
        }

        appendTitle(BRANDS, sb);
        appendTitle(YEARS, sb);
        appendTitle(SEASONS, sb);

        return sb.toString();
    }

    @Override
    protected void addParams(Map<String, String> map) {
        addParams(SHOP, "shop_id", map);

        Tuple2<CategoryBean, Integer> category = mSections.get(CATEGORIES);
        if (category != null) {
            long id = category._1.getId();
            // An id of -1 adds no category keys; any other id is sent twice, under category and
            // under cat_id.
            if (id != -1) {
                map.put("category", String.valueOf(id));
                map.put("cat_id", String.valueOf(id));
            }
        }

        addParams(BRANDS, "brand_id", map);
        addParams(YEARS, "year_id", map);
        addParams(SEASONS, "season_id", map);
    }

    @Override
    protected int getMipmapRes(FilterBean bean) {
        // Payment beans get the payment icon, and every other bean gets the list icon.
        if (bean instanceof PaymentBean) {
            return R.mipmap.ic_all_payment;
        }
        return R.mipmap.ic_list;
    }
}
