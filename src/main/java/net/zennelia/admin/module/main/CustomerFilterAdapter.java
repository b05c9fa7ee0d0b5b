/*
 * Customer filter menu with nine sections keyed 0–8: shop, client level, client type, four
 * category levels, staff, and a customer-creation section, each filled by FilterData.
 * removeSection drops all nine keys, so every prepare rebuilds them from scratch. addParams maps
 * the selections to request keys, and expands client type into combinations of type, premium and
 * cat5_id. getTitle joins the selected names with "·".
 */
package net.zennelia.admin.module.main;

import android.content.Context;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.ClientBean;
import net.zennelia.lib.core.bean.ClientLevelBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.ReplenishmentDateBean;
import net.zennelia.lib.core.bean.StaffBean;

public class CustomerFilterAdapter extends BaseMenuAdapter {
    /**
     * These keys also set the display order, since the base adapter lists sections by ascending
     * key.
     */
    private static final int SHOP = 0;//门店
    private static final int CLIENT_LEVEL = 1;//等级
    private static final int CLIENT_TYPE = 2;//类型
    private static final int CLIENT_CAT1 = 3;
    private static final int CLIENT_CAT2 = 4;
    private static final int CLIENT_CAT3 = 5;
    private static final int CLIENT_CAT4 = 6;
    private static final int STAFF = 7;
    private static final int REPLENISHMENT_CUSTOMER = 8;//补货宝新增顾客

    CustomerFilterAdapter(Context context) {
        super(context);
    }

    @Override
    protected void removeSection() {
        mSections.remove(SHOP);
        mSections.remove(CLIENT_CAT1);
        mSections.remove(CLIENT_CAT2);
        mSections.remove(CLIENT_CAT3);
        mSections.remove(CLIENT_CAT4);
        mSections.remove(CLIENT_TYPE);
        mSections.remove(STAFF);
        mSections.remove(REPLENISHMENT_CUSTOMER);
        mSections.remove(CLIENT_LEVEL);
    }

    @Override
    protected void addSection() {
        filterData.addShops(SHOP);

        filterData.addClientLevel(CLIENT_LEVEL);

        filterData.addClientType1(CLIENT_TYPE);

        filterData.addClientCat1(CLIENT_CAT1);
        filterData.addClientCat2(CLIENT_CAT2);
        filterData.addClientCat3(CLIENT_CAT3);
        filterData.addClientCat4(CLIENT_CAT4);
        filterData.addStaff(STAFF, 152);
        filterData.addReplenishmentCustomer(REPLENISHMENT_CUSTOMER);
    }

    /**
     * Used by the base getView only when the section's bean carries no icon of its own.
     */
    protected int getMipmapRes(FilterBean filterBean) {
        if (filterBean instanceof ClientLevelBean) {
            return R.mipmap.ic_all_customer_level;
        } else if (filterBean instanceof ClientBean) {
            return R.mipmap.ic_all_customer_type;
        } else if (filterBean instanceof ReplenishmentDateBean) {
            return R.mipmap.ic_buhuobao_new_customer;
        } else {
            return R.mipmap.ic_list;
        }
    }

    @Override
    public String getTitle() {
        // Rebuilds the sections, which also resets the isFilter baseline, before reading the
        // selections.
        refresh();
        StringBuilder builder = new StringBuilder();
        Tuple2 subTitle = mSections.get(CLIENT_LEVEL);
        // The level name is shown only when its id is not -1, but the type name is shown even when
        // it is -1. Staff is added only when the builder already has text, so a staff selection
        // alone gives no title. Example: level "Gold", type "All" and staff "Ann", with no
        // categories, give "Gold·All·Ann".
        if (subTitle != null && ((ClientLevelBean) subTitle._1).getId() != -1) {
            builder.append(((ClientLevelBean) subTitle._1).getName());
        }

        Tuple2 subTitle1 = mSections.get(CLIENT_TYPE);
        if (subTitle1 != null) {
            if (builder.length() > 0) {
                builder.append("·");
            }
            builder.append(((ClientBean) subTitle1._1).getName());
        }

        appendTitle(CLIENT_CAT1, builder);
        appendTitle(CLIENT_CAT2, builder);
        appendTitle(CLIENT_CAT3, builder);
        appendTitle(CLIENT_CAT4, builder);

        Tuple2 subTitle4 = mSections.get(STAFF);
        if (subTitle4 != null && builder.length() > 0 && ((StaffBean) subTitle4._1).getId() != -1) {
            builder.append("·");
            builder.append(((StaffBean) subTitle4._1).getName());
        }
        appendTitle(REPLENISHMENT_CUSTOMER, builder);
        return builder.toString();
    }

    @Override
    protected void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);//门店筛选
        addParams(CLIENT_LEVEL, "vip", params);

        addParams(CLIENT_CAT1, "cat1_id", params);
        addParams(CLIENT_CAT2, "cat2_id", params);
        addParams(CLIENT_CAT3, "cat3_id", params);
        addParams(CLIENT_CAT4, "cat4_id", params);

        // The id maps as follows: -1 gives type 1; 1 gives type 1 plus cat5_id from getRetailType;
        // 2 gives premium 1 and type 1; 3 gives type 2. Any other id adds nothing.
        Tuple2 client_type = mSections.get(CLIENT_TYPE);
        if (client_type != null) {
            long id = ((FilterBean) client_type._1).getId();
            if (id == -1) {
                params.put("type", "1");
            } else if (id == 1) {//零散
                params.put("cat5_id", String.valueOf(((FilterBean) client_type._1).getRetailType()));
                params.put("type", "1");
            } else if (id == 2) {//vip
                params.put("premium", "1");
                params.put("type", "1");
            } else if (id == 3) {//供应商
                params.put("type", "2");
            }
        }

        addParams(STAFF, "staff_id", params);//销售筛选
        addParams(REPLENISHMENT_CUSTOMER, "buhuobao_customer_ctime", params);
    }

    /**
     * Expects the client-type section to be present. It is true for id 3, the same case that
     * addParams sends as type 2.
     */
    public boolean isSupplier() {
        FilterBean supplier = (FilterBean) mSections.get(CLIENT_TYPE)._1;
        return supplier != null && supplier.getId() == 3;
    }

    /**
     * Returns -1 when there is no shop section or no selected shop.
     */
    public long getSelectedShopId() {
        Tuple2 subTitle = mSections.get(SHOP);
        if (subTitle != null) {
            FilterBean shop = (FilterBean) subTitle._1;
            if (shop != null) {
                return shop.getId();
            }
        }
        return -1;
    }
}
