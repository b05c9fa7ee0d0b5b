/*
 * Filter menu for flow records with seven sections keyed 0–6: shop, pay channel, client type,
 * payment, pay direction, account and tag. removeSection drops only the shop, payment, staff and
 * tag keys, so the other three keys are left in place when prepare calls addSection again.
 * getTitle joins the selected names with "·" and shortens the pay channel to two characters.
 * addParams sends ids for some sections and bean-specific string fields for channel, type and
 * direction.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.ChannelBean;
import net.zennelia.lib.core.bean.ClientBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.IncomeAndExpenditureBean;
import net.zennelia.lib.core.bean.PaymentBean;
import net.zennelia.lib.core.bean.ShopBean;
import net.zennelia.lib.core.bean.StaffBean;

public class FlowFilterAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int PAY_CHANNEL = 1;
    private static final int CLIENT_TYPE = 2;
    private static final int PAYMENT = 3;
    private static final int BALENCE = 4;
    private static final int STAFF = 5;
    private static final int FLOW_TAG = 6;

    public FlowFilterAdapter(Context context) {
        super(context);
    }

    @Override
    protected void removeSection() {
        mSections.remove(SHOP);
        mSections.remove(PAYMENT);
        mSections.remove(STAFF);
        mSections.remove(FLOW_TAG);
    }

    @Override
    protected void addSection() {
        filterData.addShops(SHOP);
        filterData.addPayChannel(PAY_CHANNEL);
        filterData.addClientType(CLIENT_TYPE);
        filterData.addPayment(PAYMENT);
        filterData.addPayDirection(BALENCE);
        filterData.addAllAccount(STAFF);
        filterData.addFlowTag(FLOW_TAG);
    }

    /**
     * Used by the base getView only when the section's bean carries no icon of its own.
     */
    protected int getMipmapRes(FilterBean filterBean) {
        if (filterBean instanceof ClientBean) {
            return R.mipmap.ic_all_channel;
        } else if (filterBean instanceof PaymentBean) {
            return R.mipmap.ic_all_payment;
        } else if (filterBean instanceof IncomeAndExpenditureBean) {
            return R.mipmap.ic_all_pay_direction;
        }  else if (filterBean instanceof StaffBean) {
            return R.mipmap.ic_staff;
        } else {
            return R.mipmap.ic_list;
        }
    }

    @Override
    public String getTitle() {
        refresh();
        StringBuilder builder = new StringBuilder();
        Tuple2 shops = mSections.get(SHOP);
        // The shop name is added even when its id is -1, so the title normally starts with it.
        if (shops != null) {
            builder.append(((ShopBean) shops._1).getName());
        }

        // addDot is evaluated before the append, so a separator appears only after existing text.
        // Example: shop "Main" and pay channel "WeChat" give "Main·We".
        String s = createChildTitle(mSections.get(PAY_CHANNEL), addDot(builder), 2);
        builder.append(s);
        s = createChildTitle(mSections.get(CLIENT_TYPE), addDot(builder), -1);
        builder.append(s);
        s = createChildTitle(mSections.get(PAYMENT), addDot(builder), -1);
        builder.append(s);
        s = createChildTitle(mSections.get(BALENCE), addDot(builder), -1);
        builder.append(s);
        Tuple2 subTitle4 = mSections.get(STAFF);
        if (subTitle4 != null&&((FilterBean) subTitle4._1).getId() != -1) {
            builder.append(addDot(builder)?"·":"");
            builder.append(((FilterBean) subTitle4._1).getName());
        }
        Tuple2 flowTag = mSections.get(FLOW_TAG);
        if (flowTag!= null&&((FilterBean) flowTag._1).getId() != -1) {
            builder.append(addDot(builder) ?"·":"");
            builder.append(((FilterBean) flowTag._1).getName());
        }

        return builder.toString();
    }

    /**
     * True when the builder already holds text, meaning the next name needs a "·" before it.
     */
    private boolean addDot(StringBuilder builder) {
        return !TextUtils.isEmpty(builder.toString());
    }

    /**
     * Returns an empty string when the section is missing or its id is -1. A maxLen of -1 keeps
     * the whole name; otherwise the name is cut to maxLen characters, for example "Alipay" with 2
     * becomes "Al".
     */
    private String createChildTitle(Tuple2<FilterBean, List<FilterBean>> data, boolean dot, int maxLen) {
        if (data != null && data._1.getId() != -1) {
            String name = data._1.getName();

            return String.format("%s%s", dot ? "·" : "", maxLen == -1 || name.length() <= maxLen ? name : name.substring(0, maxLen));
        }
        return "";

    }

    /**
     * Unlike the base version, this returns null rather than an empty string when section 0 is
     * missing.
     */
    public String getSubTitle() {
        refresh();
        Tuple2 subTitle = mSections.get(0);
        return subTitle == null ? null : ((FilterBean) subTitle._1).getName();
    }

    @Override
    protected void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);//门店筛选
        Tuple2 mTrans_group_id = mSections.get(PAY_CHANNEL);
        // Pay channel, client type and direction send string fields taken from their beans rather
        // than ids; a selection with id -1 adds no entry.
        if (mTrans_group_id != null && Long.valueOf(((ChannelBean) mTrans_group_id._1).getId()) != -1) {
            params.put("pay_channel", ((ChannelBean) mTrans_group_id._1).getPay_channel());
        }
        Tuple2 mTrans_type = mSections.get(CLIENT_TYPE);
        if (mTrans_type != null && Long.valueOf(((ClientBean) mTrans_type._1).getId()) != -1) {
            params.put("pay_type", ((ClientBean) mTrans_type._1).getPay_type());
        }

        addParams(PAYMENT, "payment_id", params);//结算方式筛选

        Tuple2 direction = mSections.get(BALENCE);
        if (direction != null && Long.valueOf(((IncomeAndExpenditureBean) direction._1).getId()) != -1) {
            params.put("pay_direction", ((IncomeAndExpenditureBean) direction._1).getPay_direction());
        }
        addParams(STAFF, "staff_id", params);//帐号筛选
        // The tag section sends its selected id under "tag" through the shared helper.
        addParams(FLOW_TAG, "tag", params);
    }


}
