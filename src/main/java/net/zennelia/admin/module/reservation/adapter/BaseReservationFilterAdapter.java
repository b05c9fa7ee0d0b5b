/*
 * Builds the goods filter for reservation lists on top of GoodsFilterAdapter, adding shop,
 * category, brand, year and season sections plus a finish-state and an address section driven by
 * ShipReceFilterConfig. The same section keys are used to build the request parameters and the
 * title, so a key change in addSection must be mirrored in addParams and getTitle.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;

import java.util.Map;

import net.zennelia.admin.module.main.GoodsFilterAdapter;
import net.zennelia.admin.module.reservation.config.ShipReceFilterConfig;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.ReservationFinishInfoBean;

public final class BaseReservationFilterAdapter extends GoodsFilterAdapter {
    /**
     * Section key for the finish-state choice, kept apart from the 0 to 9 keys used by the other
     * sections.
     */
    protected static final int RESERVATION = 101;
    private ShipReceFilterConfig shipReceFilterConfig;

    public BaseReservationFilterAdapter(Context context, ShipReceFilterConfig shipReceFilterConfig) {
        // shipReceFilterConfig is still null while super runs; prepare() is called only after it
        // is assigned.
        super(context, false);
        this.shipReceFilterConfig = shipReceFilterConfig;
        prepare();
    }

    @Override
    protected void removeSection() {
        this.mSections.clear();
    }

    @Override
    protected void addSection() {
        filterData.addShops(0);
        filterData.addCategories(1);
        filterData.addBrands(2);
        filterData.addYears(3);
        filterData.addSeasons(4);
        if (shipReceFilterConfig != null) {
            if (shipReceFilterConfig.getShowFinishItem()) {
                filterData.addReservationFinish(RESERVATION, shipReceFilterConfig.getNoCompleteRes(), shipReceFilterConfig.getCompleteRes());
            }
            // Key 9 holds the address section; addParams reads the same key to send client_add_id.
            filterData.addAddressInfo(9, shipReceFilterConfig.getAddressList());
        }
    }

    @Override
    public String getTitle() {
        // Refreshes section state before reading it, so the title reflects the current selection.
        refresh();
        StringBuilder selecteds = new StringBuilder();
        selecteds.append(super.getTitle());
        Tuple2 tuple2 = mSections.get(RESERVATION);
        if (tuple2 != null) {
            // An id of 0 counts as no finish filter and adds nothing, so a base title "A" with a
            // chosen option named "B" becomes "A·B", while an empty base title gives just "B".
            if (((ReservationFinishInfoBean) tuple2._1).getId() != 0) {
                if (selecteds.length() > 0) selecteds.append("·");
                selecteds.append(((ReservationFinishInfoBean) tuple2._1).getName());
            }
        }
        return selecteds.toString();
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        addParams(9, "client_add_id", params);
        if (shipReceFilterConfig != null) {
            if (shipReceFilterConfig.getShowFinishItem()) {
                // The request key comes from the config, so different lists can send the finish
                // state under different parameter names.
                addParams(RESERVATION, shipReceFilterConfig.getFinishFieldKey(), params);
            }
        }
    }
}
