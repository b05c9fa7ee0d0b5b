/*
 * Builds the rows of a customer's or supplier's debt history in a ListView, where each Order is
 * either an order or a payment record. getView reuses the OrderItemHolder kept in the view tag and
 * then branches on whether the entry has a document number. Payments show a pay-channel icon,
 * while orders show vertical pay and shipping progress bars. Both kinds share the number, time,
 * name, amount, debt arrow and marker views, and showMultiAddress adds a delivery address line for
 * some order types. Taps and long taps are forwarded to the host context, which the constructor
 * casts to IOnItemClickListener.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.module.finance.order.OrderItemHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.ClientAddressInfoBean;
import net.zennelia.lib.core.bean.Order;

public class CustomerDebtHistoryDataAdapter extends BaseAdapter {
    /**
     * Read on every getCount and getItem call. setData only swaps the reference and does not
     * refresh the view itself.
     */
    List<Order> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Computed once in the constructor: shop ids are shown only when the data manager holds more
     * than one shop.
     */
    private final boolean showShopId;
    private boolean isSupplier;//是否为供应商
    private IOnItemClickListener longClickListener;
    public CustomerDebtHistoryDataAdapter(Context context, List<Order> data, boolean isSupplier) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        showShopId = DataManager.getInstance().getShops().size()>1;
        this.isSupplier = isSupplier;
        // The cast fails with ClassCastException if the context does not implement
        // IOnItemClickListener, so any context passed in must implement it.
        longClickListener = (IOnItemClickListener) context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Order getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v;
        // One holder is created per inflated view and stored in its tag. Recycled views read that
        // holder back instead of creating a new one.
        if (view == null) {
            v = inflater.inflate(R.layout.item_order, viewGroup, false);
            OrderItemHolder holder = new OrderItemHolder(v);
            v.setTag(holder);
        } else {
            v = view;
        }

        OrderItemHolder holder = (OrderItemHolder) v.getTag();
        final Order order = getItem(position);

        boolean initialDebt = order.isInitialDebt();

        // an entry without doc sn is a payment record, not an order
        boolean isPayment = false;
        if (TextUtils.isEmpty(order.getDocSn())) {
            isPayment = true;
            holder.progressRed.setVisibility(View.GONE);
            holder.progressBlue.setVisibility(View.GONE);

            // Payment entries pick their icon by pay channel: "batch_pay" gets the combined icon,
            // and any other value, null included, gets the single icon.
            if ("batch_pay".equals(order.getPay_channel())) {
                holder.imgDebt.setImageResource(R.mipmap.combined_pay);
            } else {
                holder.imgDebt.setImageResource(R.mipmap.single_pay);
            }
            holder.imgDebt.setVisibility(View.VISIBLE);
        } else {
            isPayment = false;
            holder.progressRed.setVisibility(View.VISIBLE);
            holder.progressBlue.setVisibility(View.VISIBLE);
            holder.imgDebt.setVisibility(View.GONE);

            // Orders with a negative pack quantity, except type 8, use the brown and gray bar
            // drawables in place of red and blue.
            if (BigDecimalUtils.stringToDoubleNoLimit(order.getOrderQuantityPack()) < 0 && order.getType() != 8) {
                holder.progressRed.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_brown));
                holder.progressBlue.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_gray));
            } else {
                holder.progressRed.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_red));
                holder.progressBlue.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_blue));
            }
            // Pay status 2 gives 100 and status 0 gives 2. Any other status uses paid divided by
            // calc price times 100, truncated by intValue. For example, paid 30 of 120 gives 25. A
            // missing paid price counts as 0 and a missing calc price as 1.
            int payProgress = 100;
            if(order.getPayStatus() == 2){
                payProgress = 100;
            }else if(order.getPayStatus() == 0){
                payProgress = 2;
            }else {
                payProgress = BigDecimalUtils.safeMultiply(BigDecimalUtils.safeDivide(PrecisionStrategyHelper.stringToBigDecimal(order.getPaidPrice(),BigDecimal.ZERO),PrecisionStrategyHelper.stringToBigDecimal(order.getCalcPrice(),BigDecimal.ONE)),BigDecimalUtils.doubleToBigDecimal(100d)).intValue();
            }
            holder.progressRed.setProgress(payProgress);

            int shippingProgress = 100;
            // Shipping status 0 gives 2, status 1 gives 50, and any other status keeps 100.
            if(order.getShippingStatus() == 0){
                shippingProgress = 2;
            }else if(order.getShippingStatus() == 1){
                shippingProgress = 50;
            }
            holder.progressBlue.setProgress(shippingProgress);
        }

        holder.orderId.setText(String.format("#%s", order.getNumber()));
        holder.time.setText(
                DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));
        // Payments show their display name. Initial debts show a localized label followed by the
        // formatted calc price. Other orders show the staff name, or an empty string when
        // staffInfo is null.
        if (isPayment) {
            holder.customerName.setText(order.getShow_name());
        } else {
            holder.customerName.setText(
                    initialDebt ? ConstantKeyManager.INSTANCE
                            .getKeyText(R.string.Client_clietnPreDebt) + " " + PrecisionStrategyHelper.stringToString(order.getCalcPrice(),BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(),true) :
                            (order.getStaffInfo() == null ? "" : order.getStaffInfo().get("name").getAsString())
            );
        }

        if (initialDebt) {
            holder.customerName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.customerName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.number.setText(
                initialDebt ? "" : PrecisionStrategyHelper.stringToString(order.getOrderQuantityPack(),BigDecimal.ZERO, PrecisionAndStrategy.getUNIT_QUANTITY()));
        // Payments show their unused amount and orders their unpaid amount, both formatted with
        // the price precision.
        holder.totalPrice.setText(isPayment ? PrecisionStrategyHelper.stringToString(order.getNotUsedPrice(),BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(),true) : PrecisionStrategyHelper.stringToString(order.getNotPaidPrice(),BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(),true));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.totalPrice.setTextColor(context.getResources().getColor(R.color.red, context.getTheme()));
        } else {
            holder.totalPrice.setTextColor(context.getResources().getColor(R.color.red));
        }
        // A payment counts as debt when its unused amount is negative, and an order when its
        // unpaid amount is positive. Debt rows get a 14 dp square arrear icon, yellow for
        // suppliers and red otherwise. All other rows get the inverted icon at 28 dp wide by 14 dp
        // tall.
        final boolean debt = isPayment ?
                BigDecimalUtils.stringToDoubleNoLimit(order.getNotUsedPrice()) < 0 :
                BigDecimalUtils.stringToDoubleNoLimit(order.getNotPaidPrice()) > 0;

        int width = AndroidUtil.dip2px(context, debt ? 14f : 28f);

        Drawable drawable = context.getResources().getDrawable(debt ? (isSupplier ? R.mipmap.arrear_yellow_icon : R.mipmap.arrear_red_icon) : R.mipmap.inverted_arrear_icon);
        // Bounds must be set by hand because setCompoundDrawables uses the drawable's current
        // bounds rather than its intrinsic size.
        drawable.setBounds(new Rect(0, 0, width, debt ? width : width / 2));

        holder.totalPrice.setCompoundDrawables(drawable, null, null, null);
        // The lock mark never appears on initial debts. Type 6 shows the reserve mark, plus the
        // completed mark once reserveComplete is set. Type 8 shows the inventory mark, a non-zero
        // reserve id shows the related mark, and tags are always hidden.
        holder.lockMark.setVisibility(!initialDebt && order.isLocked() ? View.VISIBLE : View.GONE);
        holder.reserveMark.setVisibility(order.getType() == 6 ? View.VISIBLE : View.GONE);
        holder.relatedMark.setVisibility(order.getReserveId() != 0 ? View.VISIBLE : View.GONE);
        holder.inventoryMark.setVisibility(order.getType() == 8 ? View.VISIBLE : View.GONE);
        holder.tvDeclaration.setVisibility(order.isCompletelyDeclaration() ? View.VISIBLE : View.GONE);
        holder.reserveComplete.setVisibility(order.getType() == 6 && order.isReserveComplete() ? View.VISIBLE : View.GONE);
        holder.tags.setVisibility(View.GONE);
        holder.taxImage.setVisibility(AppTypeUtils.isForeign() && order.isVat() ? View.VISIBLE : View.GONE);
        // The shop id is hidden for initial debts, for single-shop setups and for shop id 0. Its
        // text is still set in every case.
        holder.shopId.setVisibility(initialDebt || !showShopId || order.getShopId() == 0 ? View.GONE : View.VISIBLE);
        holder.shopId.setText(String.valueOf(order.getShopId()));
        showMultiAddress(holder, order);
        // Both listeners are reassigned on every bind, so a recycled view reports the current
        // order and position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onIClick(v, order, position);
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onILongClick(v, order, position);
                }
                // Returning true consumes the long press, so the plain click handler does not also
                // fire for it.
                return true;
            }
        });

        return v;
    }

    /**
     * Only order types 1 to 4 can show the address line, and only when the address bean exists and
     * its address is non-empty. The line joins company name, phone and address with spaces,
     * replacing null parts with empty strings. In every other case the view is hidden, and for
     * types 1 to 4 its text is also set to an empty string.
     */
    public static void showMultiAddress(OrderItemHolder holder, Order order) {
        int type = order.getType();
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            holder.mTvAddressInfo.setVisibility(View.VISIBLE);

            ClientAddressInfoBean addressInfoBean = order.getClientAddressInfoBean();
            StringBuilder address = new StringBuilder();
            if (addressInfoBean != null && !TextUtils.isEmpty(addressInfoBean.getAddress())) {
                address.append(addressInfoBean.getCompanyName() == null?"":addressInfoBean.getCompanyName())
                        .append(" ")
                        .append(addressInfoBean.getPhone() == null?"":addressInfoBean.getPhone())
                        .append(" ")
                        .append(addressInfoBean.getAddress() == null?"":addressInfoBean.getAddress());
            }else{
                holder.mTvAddressInfo.setVisibility(View.GONE);
            }
            holder.mTvAddressInfo.setText(address.toString());
        } else {
            holder.mTvAddressInfo.setVisibility(View.GONE);
        }
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    static
    class ViewHolder {
        @BindView(R.id.progress_red)
        ProgressBar progressRed;
        @BindView(R.id.progress_blue)
        ProgressBar progressBlue;
        @BindView(R.id.order_id)
        TextView orderId;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.customer_name)
        TextView customerName;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.total_price)
        TextView totalPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
