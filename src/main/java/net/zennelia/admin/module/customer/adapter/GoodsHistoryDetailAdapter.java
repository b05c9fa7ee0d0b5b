/*
 * Feeds a RecyclerView with one summary header row followed by one row per HistoryGoods in a
 * GoodsHistoryResponse. Adapter position 0 is always the header, so item rows read list entry
 * position minus one, and the row count is the list size plus one. The hidePrice flag is fixed at
 * construction and switches both row kinds between showing amounts and showing quantities. The
 * response can be swapped with setResponse, and a click listener can be registered for rows; a
 * click reports the adapter position with the header offset included.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.HistoryGoods;

public class GoodsHistoryDetailAdapter extends RecyclerView.Adapter {

    private static final int HEADER = 1;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    private final LayoutInflater inflater;
    private final Context context;
    private GoodsHistoryResponse response;
    private OnItemClickListener onItemClickListener;
    private boolean hidePrice;// 显示金额还是数量

    public GoodsHistoryDetailAdapter(Context context, GoodsHistoryResponse response, boolean hidePrice) {
        this.context = context;
        this.response = response;
        this.hidePrice = hidePrice;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Chooses the layout from the type that getItemViewType reports: the title layout for HEADER,
     * the content layout for every other type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType ==  HEADER){
            View inflate = inflater.inflate(R.layout.item_history_goods_detail_title, parent, false);
            return new HeaderViewHolder(inflate);
        }
        View inflate = inflater.inflate(R.layout.item_history_goods_detail_content, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int pos = position;
        if (getItemViewType(position) == HEADER) {// header
            HeaderViewHolder holder1 = (HeaderViewHolder) holder;
            // With no response yet, the header shows plain zeros without any precision formatting.
            if (response == null) {
                holder1.tvTotalCount.setText("0");
                holder1.tvTotalAmount.setText("0");
            } else {
                // When amounts are hidden, the total is formatted from the constant 0.00 instead
                // of the response's total price, so the header shows no money figure.
                holder1.tvTotalAmount.setText(hidePrice ? PrecisionStrategyHelper.stringToString("0.00", BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF(), true) : PrecisionStrategyHelper.stringToString(response.getTotalPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF(), true));
                holder1.tvTotalCount.setText(PrecisionStrategyHelper.stringToString(response.getTotalQuantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            }
        } else {// item
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (response != null) {
                List<HistoryGoods> beanList = response.getList();
                if (beanList != null && beanList.size() > 0) {
                    // Position 0 is the header, so adapter position 1 maps to list index 0;
                    // getItemCount keeps positions within list size plus one.
                    final HistoryGoods bean = beanList.get(pos - 1);
                    itemHolder.image.loadView(ZenneliaUtil.getFixedImageUri(bean.getImg(), true));
                    itemHolder.itemRef.setText(bean.getItemRef());
                    itemHolder.color.setText(bean.getColor());
                    itemHolder.color.setVisibility(View.VISIBLE);
                    // Both quantities are parsed to double with 0 as the fallback. When they
                    // match, only one figure is shown; otherwise the second goes in parentheses,
                    // so 12 and 2 give a text like 12(2) after QUANTITY formatting.
                    if(BigDecimalUtils.stringToDoubleNoLimit(bean.getNumber(),0) == BigDecimalUtils.stringToDoubleNoLimit(bean.getOneNumber(),0)){
                        itemHolder.tvRight.setText(PrecisionStrategyHelper.stringToString(bean.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    }else {
                        itemHolder.tvRight.setText(String.format("%s(%s)",PrecisionStrategyHelper.stringToString(bean.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true),PrecisionStrategyHelper.stringToString(bean.getOneNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)));
                    }
                    // INVISIBLE rather than GONE keeps the column's space. In this mode tv_price
                    // takes over the quantity text just built in tvRight.
                    itemHolder.tvRight.setVisibility(hidePrice ? View.INVISIBLE : View.VISIBLE);
                    itemHolder.tv_price.setText(hidePrice ? itemHolder.tvRight.getText().toString() : PrecisionStrategyHelper.stringToString(bean.getPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF(), true));
                    itemHolder.tvRight.setTextColor(Color.BLACK);
                }
            }


            // The listener is looked up at click time, so one registered after binding still
            // receives clicks. pos is the adapter position, so the list index is pos minus one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, pos);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null response or a null list still yields one row, so the header always renders.
        return response != null && response.getList() != null ? 1 + response.getList().size() : 1;//+1  header
    }

    @Override
    public int getItemViewType(int position) {
        // Every other position falls through to the default type 0, which must differ from
        // HEADER's value of 1.
        if (position == 0) {//header
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only replaces the reference. Rows already on screen keep their old content until the
     * RecyclerView is told that the data changed.
     */
    public void setResponse(GoodsHistoryResponse response) {
        this.response = response;
    }

    /**
     * Holds one goods row; ButterKnife fills the fields by id from the content layout when the
     * holder is constructed.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.item_ref)
        TextView itemRef;
        @BindView(R.id.tv_1)
        TextView color;
        @BindView(R.id.tv_2)
        TextView tvRight;
        @BindView(R.id.tv_3)
        TextView tv_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_total_count)
        TextView tvTotalCount;
        @BindView(R.id.tv_total_amount)
        TextView tvTotalAmount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
