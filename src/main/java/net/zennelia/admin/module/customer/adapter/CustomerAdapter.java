/*
 * Renders customer rows and tracks multi-select state for the customer list. The current
 * CustomerSpinnerFilterType decides what the right-hand column shows: nothing, points, debt,
 * balance, coupon counts or transaction figures. For five of the types, position 0 is drawn as a
 * column header instead of a customer. Selected ids live in checkList, whose meaning flips with
 * allSelect: when allSelect is false it holds the checked ids, and when true it holds the ids left
 * out. Taps toggle membership and always reach OnCustomerClickListener, while long presses reach
 * it only outside multi-select mode.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerItemHolder;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerSpinnerFilterType;

import org.jetbrains.annotations.NotNull;

public class CustomerAdapter extends MRecyclerBaseAdapter<CustomerInfoBean, CustomerItemHolder> implements
        IBaseGoodsCusAdapter {

    private OnCustomerClickListener listener;

    /**
     * The icon is chosen once in the constructor: the microstore icon for foreign builds, and the
     * green WeChat icon otherwise.
     */
    private final Drawable premiumDrawable;

    /**
     * Entries mean checked ids when allSelect is false and unchecked ids when it is true.
     */
    private List<Long> checkList = new ArrayList<>();

    private boolean isMultiSelectMode = false;

    private boolean allSelect = false;

    private CustomerSpinnerFilterType customerSpinnerFilterType = CustomerSpinnerFilterType.LAST_CREATE;

    private boolean isBrandChainEnable = DataManager.getInstance().isPluginEnable(165);

    /**
     * 是否要显示门店id， 已经动态是否为多门店
     */
    private boolean showShopId;

    private boolean isSupplier;

    private int type;// 标明多个地方使用的客户选择的type int

    public CustomerAdapter(Context context, List<CustomerInfoBean> list, OnCustomerClickListener listener){
        super(context, list);
        this.listener = listener;
        premiumDrawable = ContextCompat.getDrawable(mContext, AppTypeUtils.isForeign() ? R.mipmap.icon_microstore: R.mipmap.wechat_green_icon);
    }

    public void setSupplier(boolean supplier) {
        isSupplier = supplier;
    }

    public void resetShowGroupId(){
        // showShopId stays false until this method runs, and it changes only when this method is
        // called again.
        showShopId = DataManager.getInstance().getEnvironment().isMoreShopClient();
    }

    public CustomerSpinnerFilterType getCustomerSpinnerFilterType() {
        return customerSpinnerFilterType;
    }

    public void setCustomerSpinnerFilterType(CustomerSpinnerFilterType customerSpinnerFilterType) {
        this.customerSpinnerFilterType = customerSpinnerFilterType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @NotNull
    @Override
    public List<Long> getCheckList() {
        return checkList;
    }

    public List<String> getCheckListString() {
        // Ids are converted in list order, so [5, -51] becomes ["5", "-51"].
        List<String> checkListString = new ArrayList<>();
        for (Long l : checkList){
            checkListString.add(String.valueOf(l));
        }
        return checkListString;
    }

    @Override
    public void setMultiSelectMode(boolean multiSelectMode) {
        isMultiSelectMode = multiSelectMode;
        // Leaving multi-select mode clears the ids but keeps allSelect as it was.
        if (!isMultiSelectMode) {
            checkList.clear();
        }
    }

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    @Override
    public void setAllSelect(boolean allSelect) {
        // Repeating the current value returns early and keeps the ids. A real change clears them,
        // because the list's meaning inverts, and then redraws every row.
        if (allSelect == this.allSelect) {
            return;
        }
        this.allSelect = allSelect;
        checkList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(CustomerItemHolder holder, final CustomerInfoBean item, int position) {
        // Plugin 165 is read again on every bind, so changes take effect without rebuilding the
        // adapter.
        final boolean pluginEnable = DataManager.getInstance().isPluginEnable(165);
        // summaryBalance is hidden first, because only total rows in debt or balance modes turn it
        // back on.
        holder.summaryBalance.setVisibility(View.GONE);
        // In the five modes that showDayItem accepts, the item at index 0 is not drawn; the row
        // shows column headings instead.
        if (showDayItem() && position == 0) {
            holder.radio.setVisibility(View.GONE);
            holder.vip.setVisibility(View.GONE);
            holder.premium.setVisibility(View.GONE);

            holder.tvDay.setVisibility(View.VISIBLE);
            holder.debt.setVisibility(View.VISIBLE);

            holder.name.setText("");
            holder.itemView.setEnabled(false);
            // With the plugin on, the heading reads "used" for the coupon type and "unconsumed
            // days" for the other modes. With the plugin off, it reads the unstay-time heading in
            // every mode.
            holder.tvDay.setText(pluginEnable ? isDiscountCoupon() ? R.string.public_used : R.string.Customer_unconsumed_days : R.string.Client_unstay_time);
            if (isSupplier) {
                holder.debt.setText(isDiscountCoupon() ? R.string.client_list_head_issued : R.string.Client_arrears_arrears);
            } else {
                holder.debt.setText(pluginEnable ? isDiscountCoupon() ? R.string.client_list_head_issued : R.string.Option_pay_balance : R.string.Client_arrears_arrears);
            }
            return;
        }

        // The checkbox appears only in multi-select mode, for non-total rows whose id is positive
        // or at most -51. Id -51 gets one, while ids 0 through -50 do not.
        holder.radio.setVisibility(isMultiSelectMode && !item.isTotalItem() && (item.getId() > 0
                || item.getId() <= -51) ? View.VISIBLE : View.GONE);
        if (isMultiSelectMode) {
            // The checked state is allSelect XOR membership. With allSelect true and the id in
            // checkList, the row is unchecked.
            holder.radio.setChecked(allSelect && !checkList.contains(item.getId()) || (!allSelect && checkList.contains(item.getId())));
        }

        if (showDayItem()) {
            if (!TextUtils.isEmpty(item.getDaysNotPurchased())) {
                holder.tvDay.setText(item.getDaysNotPurchased());
            } else {
                holder.tvDay.setText("");
            }
            if (isDiscountCoupon()) {
                // In coupon mode, the used-coupon count replaces the days text set just above.
                holder.tvDay.setText(String.valueOf(item.getPromotionCouponUsedNum()));
            }
            holder.tvDay.setVisibility(View.VISIBLE);
        } else {
            holder.tvDay.setVisibility(View.GONE);
        }

        holder.name.setText(item.getName());

        holder.premium.setImageDrawable(premiumDrawable);

        if (item.isTotalItem()) {
            //统计行特殊处理
            holder.vip.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            holder.vip.setVisibility(View.VISIBLE);
            // The tag carries the client's shop id only while showShopId is true, and is null
            // otherwise.
            holder.vip.setTag(showShopId ? item.getClientShopId() : null);
            if (item.isSupplier()) {
                holder.vip.setText("G");
                holder.vip.setBackgroundResource(R.drawable.bg_supplier);
                holder.premium.setVisibility(View.GONE);
            } else {
                holder.vip.setText(item.getVipString());
                holder.vip.setBackgroundResource(R.drawable.bg_vip);
                // The premium badge shows only for premium non-supplier customers, and only when
                // WeChat display is enabled or the build is foreign.
                holder.premium.setVisibility((DataManager.getInstance().isRealWXshowEnable() || AppTypeUtils.isForeign()) && item.isPremium() ? View.VISIBLE : View.GONE);
            }
        }

        switch (customerSpinnerFilterType) {

            case LAST_UPDATE:
            case LAST_CREATE:
                holder.debt.setVisibility(View.GONE);
                break;
            case POINT_MOST:
                holder.debt.setVisibility(View.VISIBLE);
                holder.debt.setText(String.valueOf(item.getCurrentPoint()));
                break;
            case DEBT_MOST:
            case DEBT_LEAST:
            case UN_CONSUME_DAY_MOST:
                holder.debt.setVisibility(View.VISIBLE);
                BigDecimal debt = item.getDebt();
                // 零售客户的欠款数额显示处理
                if(pluginEnable && item.isCustomer()){
                    // With the plugin on, a retail customer's debt sign is flipped, so -20 shows
                    // as 20.
                    debt = debt.negate();
                }

                boolean isFinalZero = false;
                // Whole amounts with an absolute value of at least 100000 are flagged, such as
                // 123456. 123456.5 is not flagged, because it differs from its int part.
                if(BigDecimalUtils.moreThanEquals(debt.abs(), BigDecimal.valueOf(100000)) && BigDecimalUtils.equals(debt.abs(), new BigDecimal(debt.abs().intValue()))){
                    isFinalZero = true;
                }

                String debtText = PrecisionStrategyHelper.bigDecimalToString(debt, PrecisionAndStrategy.getPRICE());
                if(isFinalZero){
                    // The last three characters are dropped, so with a two-decimal price format
                    // "123456.00" becomes "123456".
                    debtText = debtText.substring(0, debtText.length() - 3);
                }
                holder.debt.setText(debtText);
                // Total rows skip the sign flip and the trimming and show the raw debt. When the
                // row has both debt and balance, the balance goes in the second field.
                if (item.isTotalItem()) {
                    //统计行特殊处理
                    if (item.hasDebtAndBalance()) {
                        holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(item.getDebt(), PrecisionAndStrategy.getPRICE()));
                        holder.summaryBalance.setText(PrecisionStrategyHelper.bigDecimalToString(item.getBalance(), PrecisionAndStrategy.getPRICE()));
                        holder.summaryBalance.setVisibility(View.VISIBLE);
                    } else {
                        holder.summaryBalance.setVisibility(View.GONE);
                        holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(item.getDebt(), PrecisionAndStrategy.getPRICE()));
                    }
                }
                break;
            case BALANCE_MOST:
                holder.debt.setVisibility(View.VISIBLE);
                if (item.isTotalItem()) {
                    //统计行特殊处理
                    if (item.hasDebtAndBalance()) {
                        holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(item.getBalance(), PrecisionAndStrategy.getPRICE()));
                        // In balance mode the roles swap: balance goes in the main field and debt
                        // in the second.
                        holder.summaryBalance.setText(PrecisionStrategyHelper.bigDecimalToString(item.getDebt(), PrecisionAndStrategy.getPRICE()));
                        holder.summaryBalance.setVisibility(View.VISIBLE);
                    } else {
                        holder.summaryBalance.setVisibility(View.GONE);
                        holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(item.getBalance(), PrecisionAndStrategy.getPRICE()));
                    }
                }else{
                    // For a regular row, the balance is the debt negated, so a debt of -30 shows
                    // 30. A zero debt is shown as BigDecimal.ZERO.
                    holder.debt.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.equalZero(item.getDebt())?BigDecimal.ZERO:item.getDebt().negate(), PrecisionAndStrategy.getPRICE()));
                }
                break;
            case PROMOTION_COUPON_MOST:// 优惠券数量
                holder.debt.setVisibility(View.VISIBLE);
                holder.debt.setText(String.valueOf(item.getPromotionCouponNum()));
                break;
            case TRADE_MONEY_MOST:
                holder.debt.setVisibility(View.VISIBLE); //  交易金额
                // The transaction amount is a string and is formatted with price precision,
                // falling back to zero.
                holder.debt.setText(PrecisionStrategyHelper.stringToString(item.getTransaction_money(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
                break;
            case TRADE_TIME_MOST:  // 交易次数
                holder.debt.setVisibility(View.VISIBLE);
                // The transaction count is formatted with quantity precision rather than price
                // precision.
                holder.debt.setText(PrecisionStrategyHelper.stringToString(item.getTransaction_sum(), BigDecimal.ZERO,  PrecisionAndStrategy.getQUANTITY(), true));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onItemLongClick(final CustomerItemHolder holder, final CustomerInfoBean item, int position) {
        if (isMultiSelectMode) {
            // In multi-select mode a long press is swallowed and never reaches the listener.
            return;
        }
        if (listener != null) {
            listener.onCustomerLongClick(holder.itemView, item, position);
        }
    }

    public boolean showDayItem() {
        // These are the modes that show the day column and the header row at index 0. POINT_MOST,
        // TRADE_MONEY_MOST, TRADE_TIME_MOST and the two latest-first modes are not among them.
        return CustomerSpinnerFilterType.BALANCE_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_MOST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.DEBT_LEAST == customerSpinnerFilterType
                || CustomerSpinnerFilterType.PROMOTION_COUPON_MOST == customerSpinnerFilterType
                ;
    }

    private boolean isDiscountCoupon(){
        return CustomerSpinnerFilterType.PROMOTION_COUPON_MOST == customerSpinnerFilterType;
    }
    @Override
    public void onItemClick(CustomerItemHolder holder, final CustomerInfoBean item, int position) {
        if (isMultiSelectMode) {
            boolean checked = checkList.contains(item.getId());
            if (checked) {
                checkList.remove(item.getId());
            } else {
                checkList.add(item.getId());
            }
            // checked holds the membership before the toggle, so this expression equals allSelect
            // XOR the new membership, the same rule getItemView uses.
            holder.radio.setChecked(allSelect && checked || (!allSelect && !checked));
        }
        if (listener != null) {
            // The listener is called in multi-select mode as well, after the toggle.
            listener.onCustomerClick(item);
        }
    }

    @Override
    public CustomerItemHolder getHolder(View convertView) {
        return new CustomerItemHolder(convertView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer;
    }

    /**
     * Implementers must also supply the context-menu callback of View.OnCreateContextMenuListener.
     */
    public interface OnCustomerClickListener extends View.OnCreateContextMenuListener{
        public void onCustomerClick(CustomerInfoBean info);

        public void onCustomerLongClick(View v, final CustomerInfoBean info, int position);
    }
}
