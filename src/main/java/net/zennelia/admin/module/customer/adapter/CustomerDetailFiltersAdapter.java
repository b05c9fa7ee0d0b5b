/*
 * Supplies the filter menu for a customer detail screen with three sections keyed 0 to 2: shop,
 * debt/order status and address. The address and shop lists are stored before prepare() is called.
 * getTitle and addParams both walk the sections in the order shop, status, address.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.OrderStatusDebtBean;
import net.zennelia.lib.core.bean.Shop;

public class CustomerDetailFiltersAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int ALL = 1;
    private static final int ADDRESS = 2;
    private List<CustomerAddressUpload> address;
    private List<Shop> shops;

    public CustomerDetailFiltersAdapter(List<CustomerAddressUpload> address, List<Shop> shops, Context context) {
        super(context);
        this.address = address;
        this.shops = shops;
        prepare();
    }

    @Override
    public String getTitle() {
        StringBuilder builder = new StringBuilder();
        appendTitle(SHOP, builder);
        appendTitle(ALL, builder);
        appendTitle(ADDRESS, builder);
        return builder.toString();
    }

    @Override
    protected void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        // The status section is read directly. A selected bean whose id is not -1 sets the request
        // field it names to "1", while id -1 adds no parameter. Shop and address map to shop_id
        // and add_id.
        Tuple2 tuple2 = mSections.get(ALL);
        if (tuple2 != null) {
            OrderStatusDebtBean left = (OrderStatusDebtBean) tuple2._1;
            if (left.getId() != -1) {
                params.put(left.getField(), "1");
            }
        }
        addParams(ADDRESS, "add_id", params);
    }

    @Override
    protected void removeSection() {
        // Clears every section at once, whatever its key.
        mSections.clear();
    }

    @Override
    protected void addSection() {
        filterData.addShops(SHOP);
        filterData.addOrderStatusDebt(ALL);
        filterData.addAddressInfo(ADDRESS, address);
    }

}
