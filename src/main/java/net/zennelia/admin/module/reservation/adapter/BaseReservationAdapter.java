/*
 * Binds ReservationInfo rows into an ItemProductView for a list whose meaning is set by the action
 * string passed at construction. getItemView fills an ItemProductView.Builder with image, title,
 * sold, unsold and a right-column quantity picked by action, then hands it to the view and calls
 * updateData. setType and setPackageNum change how later rows are drawn, so they only take effect
 * on the next bind. Taps on the image open a browser with that single image, and long presses go
 * to ImageUtil.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.widget.ItemProductView;
import net.zennelia.lib.core.bean.ReservationInfo;

public class BaseReservationAdapter extends MBaseAdapter<ReservationInfo, BaseReservationAdapter.ViewHolder> {

    /**
     * Only the value 1 switches the title to colour plus size; the default -1 and any other value
     * show the item reference.
     */
    private int mType = -1;
    private String action = "";
    private boolean isPreSell;
    /**
     * Defaults to 0, which together with 1 lets the extra pre-sell quantity show until a larger
     * package count is set.
     */
    private int packageNum;

    public BaseReservationAdapter(List<ReservationInfo> list, Context mContext, String action) {
        super(list, mContext, R.layout.item_reservation_goods);
        this.action = action;
        // Computed once here, and action must not be null because equals is called on it; a null
        // action would also fail the string switches in getItemView.
        isPreSell = action.equals("pre.sell.manage");
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    @Override
    public BaseReservationAdapter.ViewHolder getHolder(View v, int viewType) {
        return new BaseReservationAdapter.ViewHolder(v);
    }

    @Override
    public void getItemView(BaseReservationAdapter.ViewHolder holder, ReservationInfo info) {
        ItemProductView.Builder builder = new ItemProductView.Builder();
        // Resolved once per bind and captured by both image listeners, so a null result leaves the
        // builder's image unset and turns the click handlers into no-ops.
        Uri fixedImageUri = ZenneliaUtil.getFixedImageUri(info.getImgUrl(), false);
        if (fixedImageUri != null) {
            builder.setImageUrl(fixedImageUri.toString());
        }
        if (mType == 1) {
            builder.setTitleCode(info.getColorName() + " " + info.getSizeName());
        } else {
            builder.setTitleCode(info.getItemRef());
        }
        // Each quantity is formatted by PrecisionStrategyHelper with the QUANTITY precision
        // strategy and BigDecimal.ZERO as the second argument.
        builder.setLeftText(PrecisionStrategyHelper.stringToString(info.getSold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        builder.setCenterText(PrecisionStrategyHelper.stringToString(info.getUnsold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), false, true));

        // shipping and pre-sell actions highlight the center value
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
        }
        if (type == 0 || type == 1 || type ==2 || type ==3){
            builder.setCenterColor(R.color.orange);
        }

        // right column: single quantity for shipping/receiving, reserved quantity for pre-buy/pre-sell
        switch (action) {
            case "shipping.history":
            case "receive.history":
            case "part.shipping.manage":
            case "part.receiving.manage":
                builder.setRightText(PrecisionStrategyHelper.stringToString(info.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "pre.buy.manage":
            case "pre.buy.history":
            case "pre.sell.manage":
            case "pre.sell.history":
                builder.setRightText(PrecisionStrategyHelper.stringToString(info.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }
        // The extra column only appears for pre-sell lists with a package count of 0 or 1; with
        // packageNum 2, for example, the else branch hides it.
        if (isPreSell) {
            if (1 == packageNum || packageNum == 0) {
                builder.setMoreVisibility(View.VISIBLE)
                        .setMoreText(PrecisionStrategyHelper.stringToString(info.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            } else {
                builder.setMoreVisibility(View.GONE);
            }
        } else {
            builder.setMoreVisibility(View.GONE);
        }
        builder.setSpaceWeight(0);
        builder.setDefaultColor(R.color.orange);
        builder.setCenterColor(R.color.orange);
        holder.itemProductView.setBuilder(builder);
        holder.itemProductView.updateData();

        holder.itemProductView.getmImage().setOnClickListener(v -> {
            if (fixedImageUri != null) {
                ArrayList<String> list = new ArrayList<>();
                // Holds exactly one URL, so the browser opens at index 0 on that image.
                list.add(ZenneliaUtil.getFixedImageUri(info.getImgUrl(), false).toString());
                FlutterJumpHelper.jumpImageBrowser(mContext, list, "", 0);
            }
        });
        holder.itemProductView.getmImage().setOnLongClickListener(v -> {
            // Returning false when there is no image leaves the long press unconsumed for other
            // handlers.
            if (fixedImageUri != null)
                ImageUtil.getInstance().longClick(mContext, fixedImageUri.toString());
            else return false;
            return true;
        });
    }


    public void setType(int type) {
        this.mType = type;
    }

    static class ViewHolder extends BaseViewHolder {
        /**
         * Filled from R.id.item_product_view by ButterKnife when BaseViewHolder binds the row
         * view.
         */
        @BindView(R.id.item_product_view)
        ItemProductView itemProductView;

        ViewHolder(View view) {
            super(view);
        }
    }
}
