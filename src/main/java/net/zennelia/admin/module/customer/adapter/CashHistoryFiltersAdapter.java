/*
 * Builds the cash-history filter menu on top of BaseMenuAdapter, with the shop section in slot 0
 * and the payment section in slot 1. addSection always adds shops but adds payments only when more
 * than one payment is known. getTitle and addParams then read both slots in shop-then-payment
 * order and map them to the shop_id and payment_id request parameters.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.PaymentBean;

public class CashHistoryFiltersAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int PAY = 1;


    public CashHistoryFiltersAdapter(Context context) {
        super(context);
    }

    @Override
    protected void removeSection() {
        mSections.clear();
    }

    @Override
    protected void addSection() {
        filterData.addShops(SHOP);
        List<Payment> payments = DataManager.getInstance().getPayments();
        // A null or single-entry payment list leaves slot 1 empty, since one payment method offers
        // nothing to filter by.
        if (null != payments && payments.size() > 1) {
            filterData.addPayment(PAY);
        }

    }

    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        appendTitle(SHOP, sb);
        appendTitle(PAY, sb);
        return sb.toString();
    }

    @Override
    protected void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        addParams(PAY, "payment_id", params);
    }

    @Override
    protected int getMipmapRes(FilterBean bean) {
        // Payment beans get the all-payment icon, and any other bean gets the list icon.
        return bean instanceof PaymentBean ? R.mipmap.ic_all_payment : R.mipmap.ic_list;
    }
}
