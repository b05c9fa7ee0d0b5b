/*
 * Supplies the filter menu for the statement history list, with two sections: shop at key 0 and
 * address at key 1. The sections are built from the customer's group id and address list. The menu
 * titles come from the current selections, and addParams turns those selections into shop_id and
 * address_id query values. Section storage, refresh and prepare come from BaseMenuAdapter.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;

import com.wansir.lib.logger.Logger;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.AddressInfoBean;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.ShopBean;

/**
 * 历史对账单筛选条件
 */
public class StatementHistoryFilterAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int ADDRESS = 1;
    private List<CustomerAddressUpload> address;


    public StatementHistoryFilterAdapter(Context context) {
        super(context);
    }

    /**
     * The group id and the addresses are assigned before prepare(), because addSection reads both
     * when the sections are built.
     */
    public StatementHistoryFilterAdapter(Context context, List<CustomerAddressUpload> adress, long customerClientGroupId){
        super(context, true);
        this.customerClientGroupId = customerClientGroupId;
        address = adress;
        prepare();
    }

    @Override
    protected void removeSection() {

    }

    /**
     *
     * @param bean 指定bean结构
     * @return 返回列表图片icon
     */
    @Override
    protected int getMipmapRes(FilterBean bean) {
        // Every filter entry uses the same list icon, whatever the bean.
        return R.mipmap.ic_list;
    }

    @Override
    protected void addSection() {
        Logger.d("OrderFilterAdapter addShops");
        filterData.addShops(SHOP,customerClientGroupId);
        filterData.addAddressInfo(ADDRESS,address);
    }

    @Override
    public String getSubTitle() {
        // 点击筛选时，及时更新一下shop条件
        refresh();
        // A null entry means no shop is selected.
        Tuple2 first = mSections.get(SHOP);
        if(fromStatement && first == null){
            // When coming from a statement with no shop chosen, the first known shop is shown;
            // this needs a non-empty shop list.
            return DataManager.getInstance().getShops().get(0).getName();
        }
        return first == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop) : ((ShopBean) first._1).getName();
    }

    public String getAddressTitle() {
        Tuple2 tuple2 = mSections.get(ADDRESS);
        // With no address selected, the title falls back to the all-addresses text.
        return tuple2 == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_allAddress) : ((AddressInfoBean) tuple2._1).getName();
    }

    @Override
    public String getTitle() {
        Logger.d("OrderFilterAdapter getSubTitle");
        StringBuilder builder = new StringBuilder();
        // The main title is always empty; only the subtitle and the address title carry text.
        return builder.toString();
    }

    @Override
    protected void addParams(Map<String, String> query) {
        // Key 0 is the SHOP section, so the selected shop becomes shop_id and the selected address
        // becomes address_id.
        addParams(0, "shop_id", query);
        addParams(ADDRESS, "address_id", query);
    }

}
