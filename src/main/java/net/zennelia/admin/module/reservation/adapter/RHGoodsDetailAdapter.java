/*
 * Paged recycler adapter for the goods detail rows of a reservation history screen, drawing each
 * ReservationInfo into the row's ItemProductView. The final action string chooses the right-column
 * quantity, the centre colour and the title text. Row clicks are forwarded to the hosting
 * ReservationHistoryGoodsDetailActivity, so the adapter must be created with that activity as its
 * context.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity;
import net.zennelia.admin.widget.ItemProductView;
import net.zennelia.lib.core.bean.ReservationInfo;

public class RHGoodsDetailAdapter extends BasePageMRecyclerBaseAdapter<ReservationInfo, RHGoodsDetailAdapter.ViewHolder> {
    private final String action;
    /**
     * Stored by setParams but not read by the code shown here.
     */
    private Map<String, String> mParams;

    public RHGoodsDetailAdapter(Context context, List<ReservationInfo> list, String action) {
        super(context, list);
        this.action= action;
    }

    @Override
    public void getItemView(ViewHolder holder, ReservationInfo data, int position) {
        // The row layout's root view must itself be an ItemProductView, or this cast throws
        // ClassCastException.
        ItemProductView itemProductView = (ItemProductView) holder.itemView;
        ItemProductView.Builder builder = new ItemProductView.Builder();
        builder.setLeftText(PrecisionStrategyHelper.stringToString(data.getSold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true))
                .setCenterText(PrecisionStrategyHelper.stringToString(data.getUnsold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), false, true))
                .setImageUrl(data.getImgUrl());
        // right column: single quantity for shipping/receiving, reserved quantity for pre-buy/pre-sell
        switch (action) {
            case "shipping.history":
            case "receive.history":
            case "part.shipping.manage":
            case "part.receiving.manage":
                builder.setRightText(PrecisionStrategyHelper.stringToString(data.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "pre.buy.manage":
            case "pre.buy.history":
            case "pre.sell.manage":
            case "pre.sell.history":
                builder.setRightText(PrecisionStrategyHelper.stringToString(data.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }
        // Maps each of the eight known actions to a code from 0 to 7; any other action keeps -1
        // and falls through both switches, leaving the centre colour and right text at the
        // builder's defaults.
        int type = -1;
        switch (action) {
            case "part.shipping.manage":
                type = 0;
                break;
            case "shipping.history":
                type = 1;
                break;
            case "pre.sell.history":
                type = 2;
                break;
            case "pre.sell.manage":
                type = 3;
                break;
            case "pre.buy.history":
                type = 4;
                break;
            case "pre.buy.manage":
                type = 5;
                break;
            case "part.receiving.manage":
                type = 6;
                break;
            case "receive.history":
                type = 7;
                break;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Shipping and pre-sell actions (codes 0 to 3) draw the unsold value in orange.
                builder.setCenterColor(R.color.orange);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                // Pre-buy and receiving actions (codes 4 to 7) draw it in black.
                builder.setCenterColor(R.color.black);
                break;
        }

        // History rows for pre-buy and pre-sell use the single colour field, while every other
        // action joins colour name and size name with a space.
        if ("pre.buy.history".equals(action) || "pre.sell.history".equals(action)) {
            builder.setTitleCode(data.getColor());
        } else {
            builder.setTitleCode(data.getColorName() + " " + data.getSizeName());
        }
        itemProductView.setBuilder(builder);
        itemProductView.updateData();
    }


    @Override
    public void onItemClick(ViewHolder holder, ReservationInfo data, int position) {
        ((ReservationHistoryGoodsDetailActivity) mContext).onItemClick(data);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reservation_goods_detail;
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    static class ViewHolder extends BaseRViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

    }
}
