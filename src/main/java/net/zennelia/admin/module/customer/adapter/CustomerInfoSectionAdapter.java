/*
 * Renders a customer's detail screen as a list of section rows, each keyed by an integer code that
 * picks the row's icon, title and optional value. The adapter keeps the customer bean, but only
 * codes 0 and 1 read it, to show the debt and the point balance; the other codes produce fixed
 * rows without figures. getItemView first restores a default icon and arrow visibility, then lets
 * the switch change what differs, so a recycled holder does not keep those from its previous code.
 * setData swaps the bean without redrawing, and rows show it the next time they are bound.
 */
package net.zennelia.admin.module.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.CustomerInfoBean;

public class CustomerInfoSectionAdapter extends MBaseAdapter<Integer, CustomerInfoSectionAdapter.ViewHolder> {
    /**
     * When true, a non-supplier customer whose debt is zero or below is titled with storedValuse
     * instead of the meArrearsHe or arrears title.
     */
    private final boolean mBrandChainEnable;
    /**
     * Must be non-null whenever code 0 or 1 is bound, because those cases call its getters
     * directly.
     */
    private CustomerInfoBean mCustomer;

    /**
     * Each entry of list is a section code that getItemView switches on.
     */
    public CustomerInfoSectionAdapter(Context context, List<Integer> list, CustomerInfoBean customer, boolean brandChainEnable) {
        super(list, context, R.layout.item_simple_list_4);
        mCustomer = customer;
        mBrandChainEnable = brandChainEnable;
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void getItemView(ViewHolder holder, Integer item) {
        // The holder may have shown another section, so icon, image and arrow visibility is reset
        // first; each case then changes only what it needs.
        holder.arrow.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        switch (item) {
            case 0://历史欠款
                // The icon text is cleared and the drawable goes into the right compound slot;
                // setBounds is needed because setCompoundDrawables draws with the bounds already
                // on the drawable.
                if (AppTypeUtils.isForeign()) {
                    holder.icon.setText("");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_client_debt);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.icon.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
                    holder.icon.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.icon.setText(R.string.ic_cny);
                }
                int resId;
                // Supplier: a debt of 0 or more gives orange text and meArrearsHe, a negative debt
                // red text and heArrearsMe, so 12.5 shows orange with meArrearsHe.
                if (mCustomer.isSupplier()) {
                    holder.value.setTextColor(mCustomer.getDebt().doubleValue() >= 0 ? Color.rgb(255, 159, 0) : Color.RED);
                    resId = mCustomer.getDebt().doubleValue() >= 0 ? R.string.Client_arrears_meArrearsHe :
                            R.string.Client_arrears_heArrearsMe;
                    holder.title.setText(resId);
                } else {
                    // Non-supplier: a debt of -20 gives meArrearsHe in orange, a debt of 20 gives
                    // arrears_colon in red. With the brand chain flag, a debt of 0 or below gets
                    // storedValuse, while the color still follows debt < 0, so a debt of 0 shows
                    // storedValuse in red.
                    double debt = mCustomer.getDebt().doubleValue();
                    resId = debt < 0 ? R.string.Client_arrears_meArrearsHe :
                            R.string.Client_arrears_arrears_colon;
                    if (mBrandChainEnable) {
                        resId = debt <= 0 ? R.string.Client_storedValuse : R.string.Client_arrears_arrears_colon;
                    }
                    holder.value.setTextColor(mCustomer.getDebt().doubleValue() < 0 ? Color.rgb(255, 159, 0) : Color.RED);
                    holder.title.setText(resId);
                }
                holder.value.setVisibility(View.VISIBLE);
                // The absolute value is shown, so the sign only shows in title and color: -20 and
                // 20 both display as 20 at price precision.
                String result = PrecisionStrategyHelper.bigDecimalToString(mCustomer.getDebt().abs(), PrecisionAndStrategy.getPRICE());
                holder.value.setText(result);
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case 1://积分
                // The points row swaps the text icon for an image and formats the point string
                // with integer precision.
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.client_integral_icon);
                holder.title.setText(R.string.Client_integar);
                holder.value.setText(PrecisionStrategyHelper.stringToString(mCustomer.getPoint(), BigDecimal.ZERO, PrecisionAndStrategy.getINTEGER(), true));
                holder.value.setVisibility(View.VISIBLE);
                break;
            case 2://交易记录
                // INVISIBLE rather than GONE keeps the value view's space in the layout for rows
                // that show no figure.
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_list);
                holder.title.setText(R.string.Client_tradeHistory);
                break;
            case 3://资金记录
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_cash_history);
                holder.title.setText(R.string.Option_money_moneyHistory);
                break;
            case 4://商品记录
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_goods_history);
                holder.title.setText(R.string.Client_product_productHistory);
                break;
            case 5://查看对账单
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.statement_icon);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_order_checkBill));
                break;
            case 6://详细信息
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setText(R.string.ic_detail);
                holder.title.setText(R.string.Client_detailedInformation);
                break;
            // Codes 8 and 9 use the same shipping-history image and differ only in title; codes 10
            // and 11 likewise share one image.
            case 8:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.ic_shipping_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_ClientShippedHistory));
                break;
            case 9:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.ic_shipping_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_SupplierShippedHistory));
                break;
            case 10:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.reservation_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_presaleHistory));
                break;
            case 11:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.reservation_history);
                holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_bookHistory));
                break;
            case 12:
                holder.value.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.client_return);
                holder.title.setText(R.string.Client_returnPorduct);
                break;
            // Code 7 and any other unlisted code land here, leaving the reset visibility and
            // whatever title and value text the holder already had.
            default:
                break;
        }
    }

    /**
     * Only codes 0 and 1 read this bean; rows already on screen keep the old figures until they
     * are bound again.
     */
    public void setData(CustomerInfoBean customerInfoBean) {
        this.mCustomer = customerInfoBean;
    }

    /**
     * Filled by id through CustomerInfoSectionAdapter$ViewHolder_ViewBinding; arrow is only ever
     * shown, so a plain View is enough.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.icon)
        TextView icon;
        @BindView(R.id.icon_image)
        ImageView imageView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.arrow)
        View arrow;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
