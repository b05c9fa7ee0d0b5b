/*
 * Backs a pinned-section list of unpaid orders: section rows show a date, and item rows show an
 * order's number, total, time and a payment status that depends on whether the order is checked.
 * Tapping an item row toggles its checked state. In the plain mode the tap adds or removes the
 * order's unpaid amount in a running consumed total. When mastMoney is set, the tap instead hands
 * out a budget from setMoney, with partial payment when the budget runs short, and writes
 * paid_price and currentPaid back onto the order. Callers set the budget and mode before binding,
 * and read getChooseIds for the checked order ids as JSON.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.wansir.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import com.zennelia.base.MultiBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class UnPaidAdapter extends MultiBaseAdapter<UnPaidAdapter.UnPaidItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    public static final int ITEM_TYPE_SECTION = 0;
    public static final int ITEM_TYPE_ITEM = 1;

    private ItemClickListener mListener;
    /**
     * Budget that mastMoney mode spends from; it stays zero until setMoney is called.
     */
    private BigDecimal mMoney = BigDecimal.ZERO;

    /**
     * Changed by every item tap and by setMoneyConsumed; read with mMoney to derive mMoneyRemain.
     */
    public BigDecimal mMoneyConsumed = BigDecimal.ZERO; //已经被消费的钱
    /**
     * Derived value, mMoney minus mMoneyConsumed, refreshed by doSetMoney and at the start of each
     * mastMoney tap.
     */
    public BigDecimal mMoneyRemain = BigDecimal.ZERO;

    /**
     * When true, taps spend from the mMoney budget and may pay an order only in part; when false,
     * taps just add or remove each order's full unpaid amount.
     */
    public boolean mastMoney = false;

    public UnPaidAdapter(List<UnPaidItem> list, Context context) {
        super(list, context);
    }

    public void setMoney(BigDecimal money) {
        mMoney = money;
    }

    /**
     * Swaps the status labels for the no-return wording and hides the recharge line on checked
     * rows.
     */
    public boolean unReturnOrder = false;

    /**
     * Sets the return flag, then falls through to the two-argument overload for mode and listener.
     */
    public void setTypeAndListener(boolean unReturnOrder, boolean mastMoney, ItemClickListener listener) {
        this.unReturnOrder = unReturnOrder;
        setTypeAndListener(mastMoney, listener);
    }

    public void setTypeAndListener(boolean mastMoney, ItemClickListener listener) {
        this.mastMoney = mastMoney;
        mListener = listener;
    }

    @Override
    public BaseViewHolder getHolder(View convertView, int type) {
        // Any type other than the two constants yields a null holder, just as getLayoutId yields
        // 0.
        switch (type) {
            case ITEM_TYPE_SECTION:
                return new SectionHolder(convertView);
            case ITEM_TYPE_ITEM:
                return new ItemHolder(convertView);
        }
        return null;
    }

    @Override
    public int getLayoutId(int type) {
        switch (type) {
            case ITEM_TYPE_SECTION:
                return R.layout.layout_unpaid_section;
            case ITEM_TYPE_ITEM:
                return R.layout.item_unpaid_list;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section rows (type 0) stay pinned at the top while scrolling.
        return 0 == viewType;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getItemView(final BaseViewHolder holder, final UnPaidItem item) {

        final UnPaidOrder order = item.unPaidOrder;

        // Fixed status text for checked rows of no-return orders, always showing a zero amount.
        final String noRetrun = mContext.getString(R.string.Option_money_noRetrun) + "  0.00";
        final String yesReturnTip = unReturnOrder ?
                mContext.getString(R.string.Option_money_noRetrun) + " " :
                mContext.getString(R.string.checkout_unPaid);
        final String noReturnTip = mContext.getString(R.string.Option_money_ReverseEntry) + " ";
        // Section holders carry type 0. Their row is filled only when the item has an order, since
        // the date comes from it.
        if (holder.type == 0) {
            final SectionHolder sectionHolder = (SectionHolder) holder;
            if (order != null) {
                sectionHolder.tvDate.setText(order.getcTimeStr());
            }
        } else {
            if (order != null) {
                final ItemHolder itemHolder = (ItemHolder) holder;
                // Unpaid amount taken at bind time, e.g. total 100 and paid 30 give 70. The
                // plain-mode tap handler adds and subtracts this same captured value.
                BigDecimal unPaidPriceDecimal = BigDecimalUtils.doubleToBigDecimal(order.getTotal_price()).subtract(BigDecimalUtils.doubleToBigDecimal(order.getPaid_price()));
                itemHolder.mCheckbox.setChecked(order.isChecked());

                itemHolder.mId.setText("#" + order.getNumber());
                if (unReturnOrder) {
                    // No-return orders show their total with a leading minus under the pay-money
                    // label.
                    itemHolder.mTotalMoney.setText(mContext.getString(R.string.Option_pay_money) + " -" + PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(order.getTotal_price()), PrecisionAndStrategy.getPRICE()));
                } else {
                    itemHolder.mTotalMoney.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(order.getTotal_price()), PrecisionAndStrategy.getPRICE()));
                }
                // Ctime is scaled by 1000, which reads it as seconds turned into milliseconds for
                // the date helper.
                itemHolder.mTime.setText(DateUtils.getTodayInterval(order.getCtime() * 1000L, AppTypeUtils.isForeign()));

                if (order.isChecked()) {
                    itemHolder.mRecharge.setVisibility(View.VISIBLE);
                    // In mastMoney mode the recharge line shows the share given to this order
                    // (currentPaid); otherwise it shows the whole unpaid amount.
                    itemHolder.mRecharge.setText(noReturnTip + PrecisionStrategyHelper.bigDecimalToString(mastMoney ? BigDecimalUtils.doubleToBigDecimal(order.getCurrentPaid()) : unPaidPriceDecimal, PrecisionAndStrategy.getPRICE()));
                    itemHolder.mStatus.setTextColor(itemHolder.mTotalMoney.getCurrentTextColor());
                    // A checked order that still owes money after its share shows the remainder;
                    // otherwise it is shown as paid in full.
                    if (mastMoney && unPaidPriceDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        itemHolder.mStatus.setText(yesReturnTip + PrecisionStrategyHelper.bigDecimalToString(unPaidPriceDecimal, PrecisionAndStrategy.getPRICE()));
                    } else {
                        itemHolder.mStatus.setText(mContext.getString(R.string.Option_money_yesPayAll));
                    }
                    // For no-return orders this overrides the labels set just above.
                    if (unReturnOrder) {
                        itemHolder.mRecharge.setVisibility(View.GONE);
                        itemHolder.mStatus.setText(noRetrun);
                    }
                } else {
                    itemHolder.mRecharge.setVisibility(View.GONE);
                    int color = ContextCompat.getColor(mContext, R.color.light_red);
                    itemHolder.mStatus.setTextColor(color);
                    // Unchecked rows show in light red. The helper's sign check picks the unpaid
                    // label with the amount, or the no-return label with the absolute value.
                    String unpaidBig = BigDecimalUtils.moreEqualZero(unPaidPriceDecimal)
                            ? (mContext.getString(R.string.Order_noPay) + ":" + PrecisionStrategyHelper.bigDecimalToString(unPaidPriceDecimal, PrecisionAndStrategy.getPRICE(), true))
                            : (mContext.getString(R.string.Option_money_noRetrun) + ":" + PrecisionStrategyHelper.bigDecimalToString(unPaidPriceDecimal.abs(), PrecisionAndStrategy.getPRICE(), true));
                    itemHolder.mStatus.setText(unpaidBig);
                }

                // Each bind subscribes anew; throttleFirst drops repeat taps within 500 ms, so a
                // double tap does not open the order page twice.
                RxView.clicks(itemHolder.mDetail)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(it -> {
                            Intent intent = NWebActivity.viewOrder(mContext, order.getId(), order.getNumber());
                            mContext.startActivity(intent);
                        });


                RxView.clicks(itemHolder.mItemView)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(it -> {
                            // Plain mode: toggle the order and move its bind-time unpaid amount
                            // into or out of mMoneyConsumed.
                            if (!mastMoney) {
                                if (itemHolder.mCheckbox.isChecked()) {
                                    order.setChecked(false);
                                    itemHolder.mCheckbox.setChecked(false);
                                    mMoneyConsumed = mMoneyConsumed.subtract(unPaidPriceDecimal);
                                } else {
                                    order.setChecked(true);
                                    itemHolder.mCheckbox.setChecked(true);
                                    mMoneyConsumed = mMoneyConsumed.add(unPaidPriceDecimal);
                                }
                                // Rebinds the same row so the recharge line and status match the
                                // new checked state.
                                getItemView(itemHolder, item);
                            } else {
                                // Computed before the branch so the check path knows how much
                                // budget is left before this tap.
                                mMoneyRemain = mMoney.subtract(mMoneyConsumed);
                                if (itemHolder.mCheckbox.isChecked()) {
                                    itemHolder.mCheckbox.setChecked(false);
                                    order.setChecked(false);
                                    order.setCheckTime(0);
                                    // Unchecking gives this order's share back to the budget and
                                    // takes it off paid_price. The status then shows the full
                                    // amount still owed.
                                    final BigDecimal recharge = new BigDecimal(order.getCurrentPaid());
                                    mMoneyConsumed = mMoneyConsumed.subtract(recharge);
                                    order.setPaid_price(order.getPaid_price() - order.getCurrentPaid());
                                    itemHolder.mRecharge.setVisibility(View.GONE);
                                    int color = ContextCompat.getColor(mContext, R.color.light_red);
                                    itemHolder.mStatus.setTextColor(color);
                                    itemHolder.mStatus.setText(yesReturnTip +
                                            PrecisionStrategyHelper.bigDecimalToString(
                                                    new BigDecimal(order.getTotal_price() - order.getPaid_price()),
                                                    PrecisionAndStrategy.getPRICE()));

                                } else {
                                    // A tap on an unchecked order does nothing when the budget is
                                    // used up; the listener below is still called.
                                    if (mMoneyRemain.compareTo(BigDecimal.ZERO) > 0) {
                                        itemHolder.mCheckbox.setChecked(true);
                                        order.setChecked(true);
                                        order.setCheckTime(System.currentTimeMillis());
                                        // Read again from the order's current fields rather than
                                        // from the bind-time value.
                                        final BigDecimal unPaidPriceNow = BigDecimalUtils.doubleToBigDecimal(order.getTotal_price()).subtract(BigDecimalUtils.doubleToBigDecimal(order.getPaid_price()));
                                        // Full payment when the budget covers the debt. For
                                        // example, remain 100 and unpaid 70 pay 70 and leave 30
                                        // for later taps.
                                        if (mMoneyRemain.compareTo(unPaidPriceNow) >= 0) {
                                            order.setCurrentPaid(unPaidPriceNow.doubleValue());
                                            order.setPaid_price(order.getPaid_price() + unPaidPriceNow.doubleValue());
                                            mMoneyConsumed = mMoneyConsumed.add(unPaidPriceNow);
                                            itemHolder.mRecharge.setVisibility(View.VISIBLE);
                                            itemHolder.mRecharge.setText(noReturnTip + PrecisionStrategyHelper.bigDecimalToString(unPaidPriceNow, PrecisionAndStrategy.getPRICE()));
                                            itemHolder.mStatus.setText(R.string.Option_money_yesPayAll);
                                            itemHolder.mStatus.setTextColor(itemHolder.mTotalMoney.getCurrentTextColor());
                                        } else {
                                            // Partial payment: with remain 50 and unpaid 70,
                                            // currentPaid becomes 50, paid_price rises by 50, and
                                            // the order still owes 20.
                                            order.setCurrentPaid(mMoneyRemain.doubleValue());
                                            order.setPaid_price(order.getPaid_price() + mMoneyRemain.doubleValue());
                                            final BigDecimal unpaid = new BigDecimal(order.getTotal_price() - order.getPaid_price());
                                            // The whole remaining budget went to this order, so
                                            // consumed now equals the budget and the remainder
                                            // turns zero.
                                            mMoneyConsumed = mMoney;
                                            itemHolder.mRecharge.setVisibility(View.VISIBLE);
                                            itemHolder.mRecharge.setText(noReturnTip + PrecisionStrategyHelper.bigDecimalToString(mMoneyRemain, PrecisionAndStrategy.getPRICE()));
                                            itemHolder.mStatus.setText(yesReturnTip + PrecisionStrategyHelper.bigDecimalToString(unpaid, PrecisionAndStrategy.getPRICE()));
                                            itemHolder.mStatus.setTextColor(itemHolder.mTotalMoney.getCurrentTextColor());
                                        }
                                        if (unReturnOrder) {
                                            itemHolder.mRecharge.setVisibility(View.GONE);
                                            itemHolder.mStatus.setText(noRetrun);
                                        }

                                    }
                                }
                                // Brings mMoneyRemain in line with the consumed total changed
                                // above.
                                doSetMoney();
                            }
                            // Fires after every tap in either mode, even when the tap changed
                            // nothing.
                            if (mListener != null) {
                                mListener.itemClick();
                            }
                        });
            }
        }
    }

    /**
     * Collects the ids of checked item rows in list order, skipping section rows, and serialises
     * them with Gson. An empty or null list gives the JSON of an empty list.
     */
    public String getChooseIds() {
        List<Object> list = new ArrayList<>();
        if (this.list != null && this.list.size() > 0) {
            for (UnPaidItem unPaidItem : this.list) {
                if (unPaidItem.type == ITEM_TYPE_ITEM && unPaidItem.unPaidOrder.isChecked()) {
                    list.add(unPaidItem.unPaidOrder.getId());
                }
            }
        }
        return GsonUtils.getInstance().beanToJson(list);
    }

    /**
     * Lets the host restore a consumed total and recomputes the remainder at once.
     */
    public void setMoneyConsumed(BigDecimal moneyConsumed) {
        mMoneyConsumed = moneyConsumed;
        doSetMoney();
    }

    /**
     * 计算剩余可消费金额
     */
    private void doSetMoney() {
        // For example, a budget of 100 with 70 consumed leaves 30.
        mMoneyRemain = mMoney.subtract(mMoneyConsumed);
    }

    @Override
    public int getItemType(int position, UnPaidItem item) {
        return item.type;
    }

    /**
     * The item's type must be 0 or 1 to fit the two view types from getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        UnPaidItem item = getItem(position);
        return item.type;
    }

    /**
     * Resets only the consumed total; mMoneyRemain keeps its old value until the next doSetMoney.
     */
    public void initData() {
        mMoneyConsumed = BigDecimal.ZERO;
    }

    /**
     * Pairs an order with its row type. Section rows use the order only for its date text, and
     * item rows skip binding when it is null.
     */
    public static class UnPaidItem {

        public UnPaidOrder unPaidOrder;
        public int type;

        public UnPaidItem(UnPaidOrder order, int type) {
            this.unPaidOrder = order;
            this.type = type;
        }
    }

    /**
     * The type passed to the base holder is what getItemView checks to cast to this holder.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.unpaid_checkbox)
        AppCompatCheckBox mCheckbox;
        @BindView(R.id.unpaid_id)
        TextView mId;
        @BindView(R.id.unpaid_status)
        TextView mStatus;
        @BindView(R.id.unpaid_recharge)
        TextView mRecharge;
        @BindView(R.id.unpaid_time)
        TextView mTime;
        @BindView(R.id.unpaid_total_money)
        TextView mTotalMoney;
        @BindView(R.id.unpaid_detail)
        IconTextView mDetail;
        @BindView(R.id.item_view)
        RelativeLayout mItemView;

        public ItemHolder(View convertView) {
            super(convertView, ITEM_TYPE_ITEM);
        }
    }

    /**
     * The base holder gets type 0, which picks the date-only branch in getItemView.
     */
    static class SectionHolder extends BaseViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        public SectionHolder(View convertView) {
            super(convertView, ITEM_TYPE_SECTION);
        }
    }

    /**
     * Lets the host react after each item tap, e.g. to refresh totals read from the public money
     * fields.
     */
    public interface ItemClickListener {
        void itemClick();
    }
}
