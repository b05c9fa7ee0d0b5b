/*
 * Renders ShopItem rows into item_simple_list_2. The shop name goes into the text view, and the
 * description, such as a stock limit or Closed, goes into a second view that is hidden when empty.
 */
package net.zennelia.admin.module.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;

public class ShopSelectAdapter extends MBaseAdapter<ShopItem, ShopSelectAdapter.ViewHolder> {
    public ShopSelectAdapter(List<ShopItem> dataList, Context _context) {
        super(dataList, _context,R.layout.item_simple_list_2);
    }

    @Override
    public ViewHolder getHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, ShopItem item) {
        holder.text.setText(item.getName());
        // A null or empty description hides the view with GONE, so the row reserves no space for
        // it.
        if (!TextUtils.isEmpty(item.getDesc())) {
            holder.tvStockWarningNumber.setVisibility(View.VISIBLE);
            holder.tvStockWarningNumber.setText(String.valueOf(item.getDesc()));
        } else {
            holder.tvStockWarningNumber.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.tv_stock_warning_number)
        TextView tvStockWarningNumber;

        ViewHolder(View view) {
            super(view);
        }
    }
}
