/*
 * Shows the history entries of one SKU in a RecyclerView, one row per HistorySkuDetailGoods in the
 * list given at construction. Each row shows the date, unit price, quantity and subtotal. When
 * hidePrice is set, price and quantity are made invisible and the subtotal column shows the
 * quantity instead of the total price.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.HistorySkuDetailGoods;

public class SkuDetailAdapter extends RecyclerView.Adapter<SkuDetailAdapter.GoodsViewHolder> {
    private List<HistorySkuDetailGoods> list;
    private boolean hidePrice;

    public SkuDetailAdapter(List<HistorySkuDetailGoods> list, boolean hidePrice) {
        this.list = list;
        this.hidePrice = hidePrice;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_sku_item, viewGroup,false);
        return new GoodsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Positions are bounded by getItemCount, so a null list produces no rows and this lookup
        // is never reached with it.
        HistorySkuDetailGoods historySkuDetailGoods = list.get(position);
        holder.time.setText(historySkuDetailGoods.getDate());
        // Price strings go through BigDecimal and are rendered with the PRICE_SELF precision
        // strategy, the same one the subtotal uses.
        holder.price.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(historySkuDetailGoods.getPrice()), PrecisionAndStrategy.getPRICE_SELF()));
        holder.count.setText(historySkuDetailGoods.getOne_quantity());
        // INVISIBLE keeps the price and count columns in place, so the subtotal column keeps its
        // position.
        holder.price.setVisibility(hidePrice?View.INVISIBLE:View.VISIBLE);
        holder.count.setVisibility(hidePrice?View.INVISIBLE:View.VISIBLE);
        // In hidden mode the subtotal repeats the raw one_quantity string without precision
        // formatting.
        holder.subTotal.setText(hidePrice ? historySkuDetailGoods.getOne_quantity() : PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(historySkuDetailGoods.getTotal_price()), PrecisionAndStrategy.getPRICE_SELF()));

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_count)
        TextView count;
        @BindView(R.id.tv_subTotal)
        TextView subTotal;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
