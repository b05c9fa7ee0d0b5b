/*
 * Shows the products of a transfer order in a RecyclerView, mixing product rows with a totals row.
 * Each bean's getType() serves as both the view type and the binding switch: type 1 inflates and
 * binds the totals layout, and any other value uses the product layout, so the two always agree
 * for a position. Both row kinds format shipped, unshipped and stock quantities through
 * PrecisionStrategyHelper. Product rows also add an image with tap and long-press actions. The
 * adapter owns its list and fills it through addTransferOrderList.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.lib.core.bean.TransferOrderProductBean;

public class TransferOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * addTransferOrderList copies items into this list with addAll, so later changes to the
     * caller's list are not seen until the method is called again.
     */
    private List<TransferOrderProductBean> transferOrderProductBeanList = new ArrayList<>();
    private OnTransferOrderProductClickListener listener;
    /**
     * Fixed at construction; when true, every bound row shows its unshipped count in orange.
     */
    private boolean isTransferOut;
    /**
     * Holds the item-ref text colours as first read from a product holder, before this adapter
     * changes them. They are used to undo the grey on recycled holders.
     */
    private ColorStateList defaultItemRefColors;

    public TransferOrderAdapter(Context context, boolean isTransferOut) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.isTransferOut = isTransferOut;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is the totals row
        if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_transfer_order_product_total, parent, false);
            return new TransferOrderProductTotalHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_transfer_order_product, parent, false);
            return new TransferOrderProductItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransferOrderProductBean transferOrderProductBean = transferOrderProductBeanList.get(position);
        if (1 == transferOrderProductBean.getType()) {
            // The cast holds because getItemViewType returns the same getType() value that chose
            // the holder class in onCreateViewHolder.
            renderTotal((TransferOrderProductTotalHolder) holder, transferOrderProductBean);
        } else {
            renderItem((TransferOrderProductItemHolder) holder, transferOrderProductBean);
        }
    }


    /**
     * Totals rows use the same quantity formatting as product rows but carry no image or
     * listeners.
     */
    private void renderTotal(TransferOrderProductTotalHolder holder, TransferOrderProductBean transferOrderProductBean) {
        holder.tv1.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getShipped_num(),
                BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        holder.tv2.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getUnshipped_num(),
                BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        if(isTransferOut){
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        holder.tv3.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getStock_num(), BigDecimal.ZERO,
                PrecisionAndStrategy.getQUANTITY(), true));
    }


    private void renderItem(TransferOrderProductItemHolder holder, TransferOrderProductBean transferOrderProductBean) {
        holder.image.setImageURI(ZenneliaUtil.getFixedImageUri(transferOrderProductBean.getImg(), true));
        holder.itemRef.setText(transferOrderProductBean.getItem_ref());
        // A goodsDTime above 0 greys out the item ref and strikes it through. Zero or negative
        // shows the text in its normal style.
        if (defaultItemRefColors == null) {
            // Captured once, on the first product row bound, while that holder still has the
            // layout's colours.
            defaultItemRefColors = holder.itemRef.getTextColors();
        }
        if (transferOrderProductBean.getGoodsDTime() > 0) {
            holder.itemRef.setTextColor(Color.rgb(155, 155, 155));
            holder.itemRef.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.itemRef.setTextColor(defaultItemRefColors);
            // Clears only the strike-through bit, so a recycled holder that was struck through
            // shows plain text again.
            holder.itemRef.setPaintFlags(holder.itemRef.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoUrl = transferOrderProductBean.getImg();
                String itemRef = transferOrderProductBean.getItem_ref();
                ArrayList<String> list = new ArrayList<>();
                // An empty image path sends an empty list to the browser, still at index 0,
                // together with the item ref.
                if (!photoUrl.isEmpty()) {
                    list.add(ZenneliaUtil.getFixedImageUri(photoUrl, false).toString());
                }
                FlutterJumpHelper.jumpImageBrowser(mContext,list, itemRef,0);
            }
        });

        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ImageUtil.getInstance().longClick(mContext, transferOrderProductBean.getImg());
                // Returning true marks the long press as handled, so no click is delivered after
                // it.
                return true;
            }
        });
        holder.tv1.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getShipped_num(),
                BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        holder.tv2.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getUnshipped_num(),
                BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        if(isTransferOut){
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        holder.tv3.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getStock_num(), BigDecimal.ZERO,
                PrecisionAndStrategy.getQUANTITY(), true));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Called for each position before a holder is created or bound; a bean type of 1 selects
        // the totals layout.
        TransferOrderProductBean transferOrderProductBean = transferOrderProductBeanList.get(position);
        return transferOrderProductBean.getType();
    }

    @Override
    public int getItemCount() {
        return transferOrderProductBeanList.size();
    }

    /**
     * When refresh is true the contents are replaced; when false the items are appended after the
     * current rows. Either way every row is rebound through notifyDataSetChanged.
     */
    public void addTransferOrderList(List<TransferOrderProductBean> transferOrderProductBeanList, boolean refresh) {
        if (refresh) {
            this.transferOrderProductBeanList.clear();
        }
        this.transferOrderProductBeanList.addAll(transferOrderProductBeanList);
        this.notifyDataSetChanged();
    }

    public void setListener(OnTransferOrderProductClickListener listener) {
        this.listener =listener;
    }


    public interface OnTransferOrderProductClickListener {
        void onItemClick(String itemRef);

    }
}
