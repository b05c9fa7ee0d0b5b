/*
 * Binds reservation records into a list in which each row shows a badge, a display name, sold and
 * unsold quantities and a booked quantity. The action string passed to the constructor switches
 * between supplier mode (part.receiving.manage and pre.buy.manage) and customer mode. In supplier
 * mode the badge is a fixed icon and the name is the client name. In customer mode the VIP level
 * picks a lettered coloured badge and a level name. The action also chooses the source of the
 * right-hand quantity and whether a positive unsold count is shown in orange. getItemView does all
 * the binding and calls getVipName for the name column, which repeats the supplier-mode test.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * --------------------------------------------------
 * 输入/采购/预售/预购事务中选择商品的Adapter
 * --------------------------------------------------
 */
public class ReservationCustomerItemAdapter extends MBaseAdapter<ReservationInfo, ReservationCustomerItemAdapter.ViewHolder> {

    /**
     * Read by both getItemView and getVipName, so both methods agree on supplier or customer mode
     * for the same adapter.
     */
    private final String action;

    public ReservationCustomerItemAdapter(List<ReservationInfo> datas, Context mContext, String action) {
        // The row layout is passed to the base constructor, and getHolder wraps each inflated
        // view.
        super(datas, mContext, R.layout.item_reservation_customer);
        this.action = action;
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, ReservationInfo reservationBean) {
        // Corner radius for the lettered badges: 24dp converted to pixels for the current screen.
        float radius = AndroidUtil.dip2px(mContext, 24.0F);

        Drawable drawable = null;
        // Gravity, text colour and text size are applied on every bind, so all badge styles share
        // them.
        holder.textView.setGravity(Gravity.CENTER);
        holder.textView.setTextColor(Color.WHITE);
        holder.textView.setTextSize(14);
        // In supplier mode the badge is a fixed icon, and the badge text is not set in this
        // branch.
        if ("part.receiving.manage".equals(action) || "pre.buy.manage".equals(action)) {
            drawable = ResourceUtil.getDrawable(R.mipmap.ic_manage_supply);
        } else {
            String vip = reservationBean.getVip();
            //添加圆形客户显示
            int vipResId = -1;
            // Maps vip "0" to "4" onto 0 to 4. Any other value leaves -1, so the next switch
            // matches nothing and the drawable stays null. For example, "2" becomes 2, which gives
            // the letter "B" on a rounded coloured background.
            switch (vip) {
                case "0":
                    vipResId = 0;
                    break;
                case "1":
                    vipResId = 1;
                    break;
                case "2":
                    vipResId = 2;
                    break;
                case "3":
                    vipResId = 3;
                    break;
                case "4":
                    vipResId = 4;
                    break;
            }
            switch (vipResId) {
                case 0:
                    // Level 0 gets no letter and a bitmap background instead of a rounded colour.
                    holder.textView.setText("");
                    drawable = ResourceUtil.getDrawable(R.drawable.bitmap_individual_traveler_bg);
                    break;
                case 1:
                    holder.textView.setText("A");
                    drawable = new RoundedColorDrawable(radius, Color.parseColor("#4A77D0"));
                    break;
                case 2:
                    holder.textView.setText("B");
                    drawable = new RoundedColorDrawable(radius, Color.parseColor("#EF427A"));
                    break;
                case 3:
                    holder.textView.setText("C");
                    drawable = new RoundedColorDrawable(radius, Color.parseColor("#8EBCE0"));
                    break;
                case 4:
                    holder.textView.setText("D");
                    drawable = new RoundedColorDrawable(radius, Color.parseColor("#48A5E6"));
                    break;
            }
        }
        //需清除padding，不然显示有问题
        holder.textView.setPadding(0, 0, 0, 0);
        // When no case matched, a null drawable is set, which removes any background left on a
        // recycled view.
        holder.textView.setBackgroundDrawable(drawable);
        holder.tvName.setText(getVipName(reservationBean));
        holder.tvLeft.setText(PrecisionStrategyHelper.stringToString(reservationBean.getSold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        // Parsed once and reused for both the centre text and the orange check.
        BigDecimal unDeliverd = PrecisionStrategyHelper.stringToBigDecimal(reservationBean.getUnsold(), BigDecimal.ZERO);
        holder.tvCenter.setText(PrecisionStrategyHelper.bigDecimalToString(unDeliverd, PrecisionAndStrategy.getQUANTITY(), true));

        //未发货数大于0的时候改颜色为橙色
        boolean flag = false;
        // Only the four shipping-side actions enable the orange highlight.
        switch (action){
            case "part.shipping.manage":
            case "pre.sell.manage":
            case "shipping.history":
            case "pre.sell.history":
                flag = true;
                break;
            default:
                break;
        }
        // Both branches set a colour, so a recycled orange row returns to black when it no longer
        // qualifies.
        if(BigDecimalUtils.moreThanZero(unDeliverd) && flag){
            holder.tvCenter.setTextColor(ResourceUtil.getColor(R.color.orange));
        }else{
            holder.tvCenter.setTextColor(ResourceUtil.getColor(R.color.black));
        }
        // The right column comes from getOneNum for shipping and receiving actions and from
        // getReservation for pre-sell and pre-buy actions; any other action leaves tvRight as it
        // was.
        switch (action) {
            case "part.shipping.manage":
            case "shipping.history":
            case "part.receiving.manage":
            case "receive.history":
                //部分收货、部分发货管理 显示了总的货量
                holder.tvRight.setText(PrecisionStrategyHelper.stringToString(reservationBean.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;

            case "pre.sell.manage":
            case "pre.sell.history":
            case "pre.buy.manage":
            case "pre.buy.history":
                holder.tvRight.setText(PrecisionStrategyHelper.stringToString(reservationBean.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }
    }

    /**
     * In customer mode, a non-empty getVipName wins. Otherwise vip "1" to "4" maps to 0 to 3 and
     * picks a localized A to D label; "0" or any other value returns "". Unlike getItemView, "1"
     * maps to 0 here. For example, an empty vipName with vip "3" gives vipResId 2, which returns
     * Product_clientC.
     */
    public String getVipName(ReservationInfo bean) {
        if ("part.receiving.manage".equals(action) || "pre.buy.manage".equals(action)) {
            return bean.getClientName();
        } else {
            String vipName = bean.getVipName();
            if (!TextUtils.isEmpty(vipName)) {
                return vipName;
            }
            String vip = bean.getVip();
            int vipResId = -1;
            switch (vip) {
                case "1":
                    vipResId = 0;
                    break;
                case "2":
                    vipResId = 1;
                    break;
                case "3":
                    vipResId = 2;
                    break;
                case "4":
                    vipResId = 3;
                    break;
            }
            switch (vipResId) {
                case 0:
                    return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientA);
                case 1:
                    return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientB);
                case 2:
                    return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientC);
                case 3:
                    return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientD);
            }
            return "";
        }
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        TextView textView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_center)
        TextView tvCenter;
        @BindView(R.id.tv_right)
        TextView tvRight;

        ViewHolder(View view) {
            super(view);
        }
    }
}
