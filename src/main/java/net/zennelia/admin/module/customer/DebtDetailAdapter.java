/*
 * Fills each row of the debt detail list from one item: date, running debt, signed amount, a type
 * label with a small icon, and a text explaining the amount. "pay" rows are payments: positive
 * amounts get a minus sign as payments, and negative ones a plus as refunds. Other rows are orders
 * or earlier debt: positive amounts get a plus as unpaid, and negative ones are shown as returned
 * goods. The supply flag, set by the activity before it redraws, switches the explanation from
 * client to supplier wording.
 */
package net.zennelia.admin.module.customer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.DebtDetailItem;

public class DebtDetailAdapter extends MBaseAdapter<DebtDetailItem, DebtDetailAdapter.ViewHolder> {
    /**
     * Pixel size of 10dp, used as the width and height of every type icon.
     */
    private float dp10 = AndroidUtil.dip2px(mContext, 10);
    private float dp20 = AndroidUtil.dip2px(mContext, 20);
    private boolean isSupply;

    public DebtDetailAdapter(List<DebtDetailItem> list, Context context) {
        super(list, context, R.layout.item_debt_detail);

    }

    @Override
    public ViewHolder getHolder(View convertView, int type) {
        return new ViewHolder(convertView);
    }


    @Override
    public void getItemView(ViewHolder holder, DebtDetailItem debtDetailItem) {
        boolean isForeign = AppTypeUtils.isForeign();
        // The item's date is in seconds; appending "000" turns it into milliseconds, so
        // "1700000000" becomes 1700000000000.
        holder.tvDate.setText(DateUtils.formatDate(Long.parseLong(debtDetailItem.getDate() + "000"), isForeign));
        holder.tvDebt.setText(PrecisionStrategyHelper.stringToString(debtDetailItem.getDebt(), BigDecimal.ZERO, new PrecisionAndStrategy(1, 13)));
        String priceStr = debtDetailItem.getPrice();
        // The sign is taken from the raw price before formatting, because the branches below add
        // their own prefix to the formatted text.
        double priceValue = NumberFormatUtils.strToDou(priceStr);
        priceStr = PrecisionStrategyHelper.stringToString(priceStr, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE());
        String infoStr = "";
        Drawable drawable = null;
        // A zero price matches neither sign branch below, so the row shows the amount with no
        // prefix and an empty info text.
        if (debtDetailItem.getType().equals("pay")) {
            holder.tvType.setText(debtDetailItem.getPaymentName());
            // Batch payments get the combined-payment icon; all other pay channels get the
            // single-payment icon.
            if ("batch_pay".equals(debtDetailItem.getPayChannel())) {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.combined_pay);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.single_pay);
            }
            drawable.setBounds(0, 0, (int) dp10, (int) dp10);
            holder.tvType.setCompoundDrawables(drawable, null, null, null);
            // A payment of "50" is shown as "-50", with the value formatted to price precision.
            if (priceValue > 0) {//支付款
                priceStr = "-" + priceStr;
                if (!isSupply) {
                    infoStr = mContext.getString(R.string.Cash_clientPayment);
                } else {
                    infoStr = mContext.getString(R.string.Cash_supplierPayment);
                }
            } else if (priceValue < 0) {//退款
                // For a refund the absolute value is formatted again, so "-20" is shown as "+20"
                // instead of "+-20".
                priceStr = "+" + PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(priceStr).abs(), PrecisionAndStrategy.getPRICE());
                if (!isSupply) {
                    infoStr = mContext.getString(R.string.Cash_clientRefund);
                } else {
                    infoStr = mContext.getString(R.string.Cash_supplierRefund);
                }
            }
        } else {
            // An isBefore value of 1 marks debt carried from before, which gets its own label and
            // icon; other non-payment rows are labelled as orders.
            if (debtDetailItem.getIsBefore() == 1) {
                holder.tvType.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_clietnPreDebt));
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.debt);
                drawable.setBounds(0, 0, (int) dp10, (int) dp10);
            } else {
                holder.tvType.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order));
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_debt_order);
                drawable.setBounds(0, 0, (int) dp10, (int) dp10);
            }
            holder.tvType.setCompoundDrawables(drawable, null, null, null);
            // An order amount of "80" is shown as "+80", meaning the customer still owes it.
            if (priceValue > 0) {//欠款
                priceStr = "+" + priceStr;
                if (!isSupply) {
                    infoStr = mContext.getString(R.string.Cash_clientNotPayment);
                } else {
                    infoStr = mContext.getString(R.string.Cash_supplierNotPayment);
                }
            } else if (priceValue < 0) {//退货
                if (!isSupply) {
                    infoStr = mContext.getString(R.string.Cash_refundFoods);
                } else {
                    infoStr = mContext.getString(R.string.Cash_supplierRefundFoods);
                }
            }
        }
        String orderNo = String.format("#%s", debtDetailItem.getNumber());
        holder.tvOrderNum.setText(orderNo);
        holder.tvPrice.setText(priceStr);
        holder.mTvPriceInfo.setText(infoStr);

    }


    /**
     * Only rows bound after this call use the new wording, so the caller sets it before notifying
     * the list of changes.
     */
    public void setIsSupply(boolean isSupply) {
        this.isSupply = isSupply;
    }

    /**
     * The fields are annotated for ButterKnife binding against the row view passed to the
     * constructor.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_debt)
        TextView tvDebt;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_info)
        TextView mTvPriceInfo;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
